package app.registration;

import android.content.DialogInterface;

import app.webviewer.BaseDialogFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Finishes the RegistrationFragment when its dialog is cancelled, without the landing-tab
 * navigation that DialogCancelListener kind 0 performs.
 */
public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {

    public final RegistrationFragment fragment;

    public FinishOnCancelListener(RegistrationFragment f) {
        fragment = f;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The fragment is held as a BaseDialogFragment here, and finish is called through that
        // type.
        BaseDialogFragment f = fragment;
        RegistrationFragment.Companion companion = RegistrationFragment.Companion;
        Intrinsics.checkNotNullParameter(f, "this$0");
        f.finish();
    }

}
