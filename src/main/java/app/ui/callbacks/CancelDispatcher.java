/*
 * Reacts to a dialog being cancelled, choosing what to do by the int kind given at construction:
 * clear a user-info view's progress dialog reference, dismiss a popup, or, for any other kind,
 * dispose an RxJava Disposable so the work tied to the dialog stops.
 */
package app.ui.callbacks;

import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;

import app.popup.PopupDialog;

public final class CancelDispatcher implements android.content.DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(android.content.DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((BaseUserInfoView) this.target).progressDialog = null;
                return;
            case 1:
                PopupDialog popupDialog = (PopupDialog) this.target;
                int unused = PopupDialog.ZERO;
                popupDialog.dismiss();
                return;
            default:
                ((io.reactivex.disposables.Disposable) this.target).dispose();
                return;
        }
    }
}
