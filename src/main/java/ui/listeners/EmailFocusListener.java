/*
 * Clears the error of the view's currentPasswordLayout when that field gains focus, and sets the
 * empty-email error when it loses focus while empty.
 */
package ui.listeners;

import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

public final class EmailFocusListener implements View.OnFocusChangeListener {

    public final ChangePasswordView view;

    public EmailFocusListener(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        if (focused) {
            this.view.currentPasswordLayout.setError(null);
        } else {
            // Whitespace counts as text, so a field holding only spaces passes.
            if (this.view.currentPasswordLayout.getEditText().getText().toString().isEmpty()) {
                this.view.currentPasswordLayout.setError(this.view.getStringRes(R.string.error_empty_email));
            }
        }
    }
}
