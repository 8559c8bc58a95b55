/*
 * Copies a checkbox's new state onto both the promo and news-digest checkboxes of the
 * account-creation view, so ticking or unticking one box sets the other two the same way.
 */
package app.ui.callbacks;

import android.widget.CompoundButton;

import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;

public final class CreateAccountSyncCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final CreateAccountView view;

    public CreateAccountSyncCheckListener(CreateAccountView createAccountView) {
        this.view = createAccountView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CreateAccountView createAccountView = this.view;
        // Both boxes take the exact new state, for example true checks both and false clears both,
        // whatever they were before.
        createAccountView.promoCheckBox.setChecked(isChecked);
        createAccountView.newsDigestCheckBox.setChecked(isChecked);
    }
}
