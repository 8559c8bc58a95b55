/*
 * Checks that the two new-password fields of the change-password view match when focus leaves the
 * field, and clears the mismatch error when focus returns.
 */
package ui.listeners;

import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

public final class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {

    public final ChangePasswordView view;

    public ConfirmPasswordFocusListener(ChangePasswordView view) {
        this.view = view;
    }
    @Override
    public final void onFocusChange(View view, boolean focused) {
        if (focused) {
            this.view.extraLayout.setError(null);
        } else {
            // Compares repeatPasswordLayout's text with extraLayout's text. A match sets no error,
            // and an old error is cleared only when the field next gains focus.
            if (!this.view.repeatPasswordLayout.getEditText().getText().toString().equals(this.view.extraLayout.getEditText().getText().toString())) {
                this.view.extraLayout.setError(this.view.getStringRes(R.string.error_passwords_not_match));
            }
        }
    }
}
