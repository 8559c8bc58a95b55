/*
 * Dialog button handler that only cancels the dialog, shared through the single instance.
 */
package app.documents.listeners;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    public DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int flags = DocumentReaderActivity.defaultFlags;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Uses cancel rather than dismiss, so a cancel listener on the dialog, such as
        // DocumentCancelListener, also runs.
        dialog.cancel();
    }
}
