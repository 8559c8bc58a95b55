/*
 * Dialog button handler with two behaviours chosen by kind. Kind 0 treats target as the reader
 * activity: it cancels the dialog, finishes the activity and posts a DocumentEvent for its
 * document on the event bus. Any other kind treats target as a Runnable and passes it, the dialog
 * and the pressed button to BaseControllerFragment.dismissAndRun.
 */
package app.documents.listeners;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

import app.document.LibraryDocument;
import app.webviewer.BaseControllerFragment;

import app.bus.EventBus;

import events.DocumentEvent;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DocumentDialogListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                DocumentReaderActivity documentReaderActivity = (DocumentReaderActivity) this.target;
                int i = DocumentReaderActivity.defaultFlags;
                Intrinsics.checkNotNullParameter(documentReaderActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                // The cancel and finish happen before documentItem is read. If documentItem was
                // never set, the activity is still closed and the uninitialized-property exception
                // follows.
                dialog.cancel();
                documentReaderActivity.finish();
                EventBus eventBus = EventBus.instance;
                LibraryDocument documentItem = documentReaderActivity.documentItem;
                if (documentItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                    throw null;
                }
                eventBus.post(new DocumentEvent(documentItem));
                return;
            default:
                BaseControllerFragment.dismissAndRun((Runnable) this.target, dialog, which);
                return;
        }
    }
}
