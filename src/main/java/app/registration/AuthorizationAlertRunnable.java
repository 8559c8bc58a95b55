/*
 * Shows the authorization text as an alert on a RegistrationFragment, with an empty title, no
 * third argument, and the string "newsstand.example" filled into the authorization_text format.
 */
package app.registration;

import com.evsanor.magnoliabn2.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class AuthorizationAlertRunnable implements Runnable {

    public final RegistrationFragment fragment;

    public AuthorizationAlertRunnable(RegistrationFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        RegistrationFragment f = fragment;
        RegistrationFragment.Companion companion = RegistrationFragment.Companion;
        Intrinsics.checkNotNullParameter(f, "this$0");
        String message = f.getString(R.string.authorization_text, "newsstand.example");
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.autho\u2026text, \"newsstand.example\")");
        f.showAlertDialog("", message, null);
    }

}
