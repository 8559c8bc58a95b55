/*
 * Builds a four-tab bottom navigation bar on top of NavBarProvider, which receives the
 * configuration and navigation passed in. attach adds the buttons in a fixed order, and each
 * button gets a click listener bound to this menu and the given router fragment. Tab captions come
 * from the single TabLabels instance that both getDefaultTabs and getLabelProvider return.
 */
package app.fragments;

import android.content.Context;
import android.view.ViewGroup;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;

import app.remoteconfig.AppConfiguration;

import kotlin.jvm.internal.Intrinsics;

import app.ui.ClickActions;
import app.navigation.NavigationBarController.ButtonLabelProvider;
import app.navigation.NavigationBarController.NavigationButtonName;

import app.listeners.ClickListener;
import subscriptions2.ItemActionClickListener;

public final class BottomTabsMenu extends NavBarProvider {
    /**
     * Both getters return this one object, so the default tabs and the button captions always use
     * the same labels.
     */
    public final TabLabels labelProvider = new TabLabels();

    public BottomTabsMenu(AppConfiguration appConfiguration, AppNavigation navigation) {
        super(appConfiguration, navigation);
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        Intrinsics.checkNotNullParameter(navigation, "navigation");
    }

    @Override
    public final TabLabels getDefaultTabs() {
        return this.labelProvider;
    }

    @Override
    public final ButtonLabelProvider getLabelProvider() {
        return this.labelProvider;
    }

    @Override
    public final void attach(RouterFragment routerFragment, Context context, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The order of these calls sets the tab order: Browse, Home, Downloaded, More. Each call
        // passes the view id, button name, caption, unselected and selected icons, and listener to
        // the inherited addButton.
        addButton(R.id.tab_local_store, NavigationButtonName.LOCAL_STORE, context, viewGroup, R.string.catalog_title, R.drawable.ic_home, R.drawable.ic_home_filled, new ItemActionClickListener(this, routerFragment, 3));
        addButton(R.id.tab_home, NavigationButtonName.HOME, context, viewGroup, R.string.navigation_home, R.drawable.ic_outline_star_border_24, R.drawable.ic_baseline_star_24, new ClickListener(this, routerFragment, 2));
        addButton(R.id.tab_my_library, NavigationButtonName.MY_LIBRARY, context, viewGroup, R.string.navigation_my_library, R.drawable.ic_mylibrary, R.drawable.ic_mylibrary_filled, new ClickActions(this, routerFragment, 2));
        // More uses the same drawable in both states. Its ClickHandler type 0 opens the
        // navigation's default controller for routerFragment.
        addButton(R.id.tab_more, NavigationButtonName.MORE, context, viewGroup, R.string.navigation_more, R.drawable.ic_more, R.drawable.ic_more, new ClickHandler(this, routerFragment, 0));
    }
}
