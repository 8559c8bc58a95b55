package app.registration;

import android.app.Activity;

import androidx.appcompat.app.AlertController;

import app.di3.AppComponent;

import com.evsanor.magnoliabn2.android.R;

import lq.Intrinsics;

/**
 * Hides progress, then on success returns OK to the caller and shows a cancelable account-created
 * dialog; on failure the screen just closes.
 */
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
        Intrinsics.f(f, "this$0");
        f.hideProgressDialog();
        if (b) {
            f.finishWithResult(Activity.RESULT_OK, false);
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(f.requireActivity(),
                    R.style.Theme_Pressreader_Info_Dialog_Alert);
            String text = AppComponent.getInstance().appContext.getString(R.string.account_created);
            AlertController.b_2 p = builder.a;
            p.f = text;
            // Cancelable, so back or outside touches run the cancel listener, which also opens the
            // landing tab.
            p.m = true;
            p.n = new DialogCancelListener(f, 0);
            builder.h(f.getString(R.string.btn_ok), new DialogClickListener(f, 0));
            builder.l();
        } else {
            f.finish();
        }
    }

}
