/*
 * Dialog cancel listener that branches on kind. Kind 0 dismisses the dialog and sends its
 * RegistrationFragment to the landing tab, the same place the kind-0 OK button in
 * DialogClickListener leads. Any other kind disposes its TrialPresenter target.
 */
package app.registration;

import android.content.DialogInterface;

import app.trial.TrialPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Object target;

    public DialogCancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0:
                RegistrationFragment f = (RegistrationFragment)target;
                RegistrationFragment.Companion companion = RegistrationFragment.Companion;
                Intrinsics.checkNotNullParameter(f, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                f.openLandingTab();
                break;
            // Every kind other than 0 expects a TrialPresenter target.
            default:
                ((TrialPresenter)target).dispose();
        }
    }

}
