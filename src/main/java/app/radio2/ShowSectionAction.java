/*
 * Click handler that sends a skip-forward action to the radio fragment. The clicked view is not
 * used, so every attached view triggers the same action.
 */
package app.radio2;

import android.view.View;

public final class ShowSectionAction implements View.OnClickListener {

    public final RadioFragment presenter;

    public ShowSectionAction(RadioFragment radioFragment) {

        this.presenter = radioFragment;
    }

    @Override
    public final void onClick(View view) {

        RadioFragment radioFragment = this.presenter;
        RadioFragment.Companion companion = RadioFragment.companion;
        radioFragment.handleAction(PlayerAction.SkipForward.INSTANCE);
    }
}
