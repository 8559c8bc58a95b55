/*
 * Calls syncCommunicationCheckBox on the stored account-creation view on every checked-state
 * change, ignoring the new value itself.
 */
package app.ui.callbacks;

import android.widget.CompoundButton;

import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;

public final class CreateAccountToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final CreateAccountView view;

    public CreateAccountToggleListener(CreateAccountView createAccountView) {
        this.view = createAccountView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CreateAccountView createAccountView = this.view;
        int defaultLayout = CreateAccountView.DEFAULT_LAYOUT;
        // The view works out the result from its own checkbox fields, since the isChecked argument
        // is not passed on.
        createAccountView.syncCommunicationCheckBox();
    }
}
