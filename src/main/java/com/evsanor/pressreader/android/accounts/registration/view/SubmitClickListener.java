/*
 * Routes one click by the form's runtime type. A BaseUserInfoView submits itself; any other form
 * is cast to CreateAccountView, and that view's listener is told an account was created.
 */
package com.evsanor.pressreader.android.accounts.registration.view;

import android.view.View;

/**
 * The confirm button of a registration or profile form: a profile editor sends its changes, and a
 * sign-up form hands over to its listener, which validates and registers.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final Object form;

    public SubmitClickListener(Object form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        if (form instanceof BaseUserInfoView) {
            ((BaseUserInfoView) form).submit();
            return;
        }
        // A form that is neither of the two types fails this cast.
        CreateAccountView.CreateAccountListener listener = ((CreateAccountView) form).listener;
        // Without a listener the click does nothing.
        if (listener != null) {
            listener.onAccountCreated();
        }
    }
}
