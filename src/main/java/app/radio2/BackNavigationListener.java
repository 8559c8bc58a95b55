/*
 * Click handler for back navigation on the radio screen. If the fragment's router holds at least
 * one child fragment, it pops the top one. Otherwise it passes the press to the hosting activity's
 * back handling.
 */
package app.radio2;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.evsanor.pressreader.android.core.RouterFragment;

public final class BackNavigationListener implements View.OnClickListener {
    public final RadioFragment presenter;

    public BackNavigationListener(RadioFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        RadioFragment radioFragment = this.presenter;
        RadioFragment.Companion companion = RadioFragment.companion;
        // A missing router or a count of 0 falls through to the activity. A count of 2, for
        // example, pops one fragment and returns.
        if (radioFragment.getRouterFragment() != null) {
            RouterFragment routerFragment = radioFragment.getRouterFragment();
            if ((routerFragment != null ? routerFragment.getFragmentCount() : 0) > 0) {
                RouterFragment routerFragment2 = radioFragment.getRouterFragment();
                if (routerFragment2 != null) {
                    routerFragment2.popFragment();
                }
                return;
            }
        }
        ComponentActivity activity = radioFragment.getActivity();
        // With no activity attached, the click does nothing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
