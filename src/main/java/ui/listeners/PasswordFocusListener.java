/*
 * Clears the error of the view's repeatPasswordLayout on focus, and on losing focus reports the
 * text as too short when it has fewer than 6 characters.
 */
package ui.listeners;

import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

public final class PasswordFocusListener implements View.OnFocusChangeListener {

    public final ChangePasswordView view;

    public PasswordFocusListener(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        if (focused) {
            this.view.repeatPasswordLayout.setError(null);
        } else {
            // Example: 5 characters shows the error, and 6 passes.
            if (this.view.repeatPasswordLayout.getEditText().getText().toString().length() < 6) {
                this.view.repeatPasswordLayout.setError(this.view.getStringRes(R.string.error_password_short));
            }
        }
    }
}
