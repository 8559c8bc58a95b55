/*
 * Calls syncCommunicationCheckBox on the stored account-creation view whenever the watched
 * checkbox changes, whatever its new state.
 */
package app.ui.callbacks;

import android.widget.CompoundButton;

import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;

public final class CreateAccountCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final CreateAccountView view;

    public CreateAccountCheckedListener(CreateAccountView createAccountView) {
        this.view = createAccountView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CreateAccountView createAccountView = this.view;
        int defaultLayout = CreateAccountView.DEFAULT_LAYOUT;
        // The new checked state is not passed on; the view works it out from its own fields.
        createAccountView.syncCommunicationCheckBox();
    }
}
