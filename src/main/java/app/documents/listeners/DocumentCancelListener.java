/*
 * When a dialog is cancelled, dismisses it and closes the reader activity, unless the activity is
 * already finishing.
 */
package app.documents.listeners;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentCancelListener implements DialogInterface.OnCancelListener {
    public final DocumentReaderActivity activity;

    public DocumentCancelListener(DocumentReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        int i = DocumentReaderActivity.defaultFlags;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // When the activity is already finishing, nothing is done, so a finish started elsewhere
        // is not repeated.
        if (!this.activity.isFinishing()) {
            dialog.dismiss();
            this.activity.finish();
        }
    }
}
