/*
 * On click, finds the router fragment for the context of target and, when there is one, asks the
 * settings store to open the local store in it.
 */
package actions;

import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.di3.AppComponent;
import app.navigation.PageNavigator;

/**
 * Click on the hotspot button: the local store of the hotspot the device is connected to opens in
 * the main router of the hosting activity.
 */
public final class ClickAction implements View.OnClickListener {
    public final View target;
    public final int kind;

    public ClickAction(View target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Uses the context of target, not of the clicked view; when that context gives no router
        // the click does nothing.
        RouterFragment router = PageNavigator.findRouterFragment(target.getContext());
        if (router != null) {
            AppComponent.getInstance().getSettingsStore().openLocalStore(router);
        }
    }
}
