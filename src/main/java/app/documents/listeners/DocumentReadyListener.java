/*
 * Reacts to storage state changes for the reader activity. Nothing happens while paused2 is true
 * or the activity is finishing, and the handler holds paused2 true for the length of its own work.
 * An incomplete document hands work to ActivityRunnable variant 1 on the UI thread. A complete one
 * dismisses any open alert dialog and shows the current page again.
 */
package app.documents.listeners;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import app.core.FileStorage;
import library.LibraryItem;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import tasks.ActivityRunnable;

public final class DocumentReadyListener implements FileStorage.StorageListener {
    public final DocumentReaderActivity activity;

    public DocumentReadyListener(DocumentReaderActivity documentReaderActivity) {
        this.activity = documentReaderActivity;
    }

    @Override
    public final void onStorageStateChanged() {
        DocumentReaderActivity documentReaderActivity = this.activity;
        int i = DocumentReaderActivity.defaultFlags;
        Intrinsics.checkNotNullParameter(documentReaderActivity, "this$0");
        if (!documentReaderActivity.paused2 && !documentReaderActivity.isFinishing()) {
            // Set before the work below and cleared only on a normal exit. If documentItem is
            // uninitialized, the exception leaves paused2 true, and later calls are ignored.
            documentReaderActivity.paused2 = true;
            LibraryItem libraryItem = documentReaderActivity.documentItem;
            if (libraryItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                throw null;
            } else if (!libraryItem.isComplete()) {
                // runOnUiThread runs the task at once when already on the UI thread, and otherwise
                // posts it there.
                documentReaderActivity.runOnUiThread(new ActivityRunnable(documentReaderActivity, 1));
            } else {
                AlertDialog alertDialog = documentReaderActivity.alertDialog;
                // The page is only reset when a dialog exists. With no dialog, a complete document
                // causes no change here.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    BaseRenderView baseRenderView = documentReaderActivity.renderView;
                    if (baseRenderView != null) {
                        LibraryItem currentItem = documentReaderActivity.documentItem;
                        if (currentItem != null) {
                            // Shows the page at currentPageIndex from the document's layout again.
                            baseRenderView.setCurrentPage(currentItem.layout.getPage(documentReaderActivity.currentPageIndex));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                            throw null;
                        }
                    }
                }
            }
            documentReaderActivity.paused2 = false;
        }
    }
}
