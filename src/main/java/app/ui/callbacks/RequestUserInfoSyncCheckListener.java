/*
 * Copies a checkbox's new state onto the promo and news-digest checkboxes of the user-info view,
 * so one master box sets both to the same checked state.
 */
package app.ui.callbacks;

import android.widget.CompoundButton;

import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;

public final class RequestUserInfoSyncCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final RequestUserInfoView view;

    public RequestUserInfoSyncCheckListener(RequestUserInfoView requestUserInfoView) {
        this.view = requestUserInfoView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The fields are read through the BaseUserInfoView type, where both checkboxes are
        // declared.
        BaseUserInfoView baseUserInfoView = this.view;
        int initialMode = RequestUserInfoView.INITIAL_MODE;
        // Both boxes take the exact new state, for example unticking the master box clears both,
        // whatever they showed before.
        baseUserInfoView.promoCheckBox.setChecked(isChecked);
        baseUserInfoView.newsDigestCheckBox.setChecked(isChecked);
    }
}
