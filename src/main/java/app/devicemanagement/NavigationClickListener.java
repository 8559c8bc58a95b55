/*
 * Looks up the router at click time rather than at construction, so a router attached to the
 * screen later is still used. target must be a BaseControllerFragment, as the cast requires.
 */
package app.devicemanagement;

import android.view.View;

import app.webviewer.BaseControllerFragment;
import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * The toolbar's navigation (back) button of a controller screen: goes back through the screen's
 * router, and does nothing when the screen has no router.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NavigationClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        RouterFragment router = ((BaseControllerFragment) target).getRouterFragment();
        if (router != null) {
            router.handleBack();
        }
    }
}
