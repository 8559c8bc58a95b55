/*
 * Click handler that sends a share action to the radio fragment. The clicked view is not used, so
 * every view it is attached to triggers the same action.
 */
package app.radio2;

import android.view.View;

public final class ShowSettingsAction implements View.OnClickListener {

    public final RadioFragment presenter;

    public ShowSettingsAction(RadioFragment radioFragment) {

        this.presenter = radioFragment;
    }

    @Override
    public final void onClick(View view) {

        RadioFragment radioFragment = this.presenter;
        RadioFragment.Companion companion = RadioFragment.companion;
        radioFragment.handleAction(PlayerAction.Share.INSTANCE);
    }
}
