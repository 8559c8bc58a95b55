/*
 * Calls clearEmailIfUnselected on the stored user-info view whenever the watched checkbox changes,
 * ignoring the new checked value.
 */
package app.ui.callbacks;

import android.widget.CompoundButton;

import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;

public final class RequestUserInfoToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final RequestUserInfoView view;

    public RequestUserInfoToggleListener(RequestUserInfoView requestUserInfoView) {
        this.view = requestUserInfoView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RequestUserInfoView requestUserInfoView = this.view;
        int initialMode = RequestUserInfoView.INITIAL_MODE;
        // The view checks its own state to decide whether the email is cleared, since isChecked is
        // not passed on.
        requestUserInfoView.clearEmailIfUnselected();
    }
}
