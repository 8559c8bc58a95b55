/*
 * One click listener shared by several host views, where mode picks the action. Mode 0 closes the
 * change-password view, 1 acts as back on the toolbar's activity, 2 scrolls the page slider, and
 * any other mode re-fires the text view's click.
 */
package ui.listeners;

import android.view.View;
import android.widget.TextView;

import app.navigation.PageNavigator;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.pressreader.android.localstore.LocalStoreToolBar;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class ViewClickListener implements View.OnClickListener {

    public final int mode;
    /**
     * Must be the view type that mode expects, or the cast in onClick throws.
     */
    public final View target;

    public ViewClickListener(View target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // mode selects which kind of host view handles the click
        switch (mode) {
            case 0:
                ((ChangePasswordView) target).listener.close();
                break;
            case 1: {
                LocalStoreToolBar localStoreToolBar = (LocalStoreToolBar) target;
                // Sends back to the activity found from the toolbar's context.
                PageNavigator.findActivity(localStoreToolBar.getContext()).onBackPressed();
                break;
            }
            case 2:
                ((PageSliderView) target).scrollSectionStep(false);
                break;
            default:
                ((TextView) target).callOnClick();
        }
    }
}
