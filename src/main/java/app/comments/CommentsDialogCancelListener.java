/*
 * When the comments progress dialog is cancelled, clears the thread view's progressDialog field,
 * so the view no longer points at the cancelled dialog.
 */
package app.comments;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

public final class CommentsDialogCancelListener implements DialogInterface.OnCancelListener {
    public final BaseCommentsThreadView view;

    public CommentsDialogCancelListener(BaseCommentsThreadView view) {
        this.view = view;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        view.progressDialog = null;
    }
}
