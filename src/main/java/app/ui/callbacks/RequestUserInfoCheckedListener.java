/*
 * Calls clearEmailIfUnselected on the stored user-info view whenever the watched checkbox changes,
 * so the view can check its own state after each toggle.
 */
package app.ui.callbacks;

import android.widget.CompoundButton;

import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;

public final class RequestUserInfoCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final RequestUserInfoView view;

    public RequestUserInfoCheckedListener(RequestUserInfoView requestUserInfoView) {
        this.view = requestUserInfoView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RequestUserInfoView requestUserInfoView = this.view;
        int initialMode = RequestUserInfoView.INITIAL_MODE;
        // The isChecked value is not passed on; the view decides from its own fields whether to
        // clear the email.
        requestUserInfoView.clearEmailIfUnselected();
    }
}
