/*
 * Handles the end of account creation for a RegistrationFragment. It always hides the progress
 * dialog first. On success it finishes the fragment with RESULT_OK and shows a cancelable
 * account-created alert, whose OK button and cancel both lead to the landing tab through the
 * kind-0 listeners. On failure it only finishes the fragment.
 */
package app.registration;

import android.app.Activity;


import app.di3.AppComponent;

import com.evsanor.magnoliabn2.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class AccountCreatedRunnable implements Runnable {

    public final RegistrationFragment fragment;
    public final boolean success;

    public AccountCreatedRunnable(RegistrationFragment f, boolean s) {
        fragment = f;
        success = s;
    }

    @Override
    public void run() {
        RegistrationFragment f = fragment;
        boolean b = success;
        RegistrationFragment.Companion companion = RegistrationFragment.Companion;
        Intrinsics.checkNotNullParameter(f, "this$0");
        f.hideProgressDialog();
        // On success the fragment is finished before the alert is built from requireActivity(), so
        // the fragment must still be attached to an activity when this runs, or requireActivity()
        // throws.
        if (b) {
            f.finishWithResult(Activity.RESULT_OK, false);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(f.requireActivity(),
                    R.style.Theme_Pressreader_Info_Dialog_Alert);
            String text = AppComponent.getInstance().appContext.getString(R.string.account_created);
            builder.setMessage(text);
            builder.setCancelable(true);
            builder.setOnCancelListener(new DialogCancelListener(f, 0));
            builder.setPositiveButton(f.getString(R.string.btn_ok), new DialogClickListener(f, 0));
            builder.show();
        } else {
            f.finish();
        }
    }

}
