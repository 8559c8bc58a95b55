/*
 * Dialog button listener that branches on kind. Kind 0 sends its RegistrationFragment to the
 * landing tab. Any other kind null-checks its TrialPresenter target and only dismisses the dialog.
 */
package app.registration;

import android.content.DialogInterface;

import app.trial.TrialPresenter;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                RegistrationFragment f = (RegistrationFragment)target;
                RegistrationFragment.Companion companion = RegistrationFragment.Companion;
                Intrinsics.checkNotNullParameter(f, "this$0");
                // Unlike the cancel path, no explicit dismiss is made here; an AlertDialog button
                // click already dismisses the dialog.
                f.openLandingTab();
                break;
            default:
                Objects.requireNonNull((TrialPresenter)target);
                dialog.dismiss();
        }
    }
}
