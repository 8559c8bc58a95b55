/*
 * Builds the app's bottom navigation bar and decides whether it is shown at all. attach takes one
 * of two paths. When a remote nav-bar configuration exists, each configured item is matched by
 * type name against the default items held by NavigationMenu, with optional title and icon
 * overrides. Otherwise a fixed list of Exit, Home, Local store, My library and More buttons is
 * added, gated by the view-settings flags. Every button goes through the inherited addButton with
 * an id, name, title, two icon resources and a click listener.
 */
package app.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import app.listeners.ClickListener;
import app.navigation.NavigationBarController;
import app.remoteconfig.AppConfiguration;
import kotlin.text.StringsKt;
import subscriptions2.ItemActionClickListener;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.publications.model.MenuItem;
import com.evsanor.pressreader.android.publications.model.MenuItemType;
import com.evsanor.pressreader.android.publications.model.NavBarConfiguration;

import java.util.List;

public class NavBarProvider extends NavigationBarController {

    public NavBarProvider(AppConfiguration appConfiguration, AppNavigation navigation) {
        this.appConfiguration = appConfiguration;
        this.navigation = navigation;
        // tabFactory shares this navigation and supplies the menuItems and iconsByAlias lookups
        // that attach reads.
        this.tabFactory = new NavigationMenu(navigation);
    }

    public final AppConfiguration appConfiguration;
    public final AppNavigation navigation;
    public final NavigationMenu tabFactory;


    /**
     * Returned by getLabelProvider as the source of button labels.
     */
    public final TabLabels defaultTabs = new TabLabels();

    @Override
    public final boolean isNavigationEnabled() {
        AppConfiguration.GeneralSettings generalSettings = appConfiguration.generalSettings;
        AppConfiguration.ViewSettings viewSettings = appConfiguration.viewSettings;

        // With general settings off, navigation is always on; with them on, at least one tab flag
        // must be set, and moreHidden counts as one.
        if (generalSettings.enabled) {
            return viewSettings.exitEnabled
                    || viewSettings.homeEnabled
                    || viewSettings.localStoreEnabled
                    || viewSettings.myLibraryEnabled
                    || viewSettings.moreEnabled
                    || viewSettings.moreHidden;
        } else {
            return true;
        }
    }

    @Override
    public void attach(RouterFragment fragment, Context context, ViewGroup view) {
        if (NavBarConfiguration.Companion.isConfigExists()) {
            List<MenuItem> navbarItems = NavBarConfiguration.Companion.getNavBarItems();
            if (navbarItems != null) {
                for (MenuItem config : navbarItems) {
                    MenuItemType configType = config.getType();
                    if (configType != null) {
                        // Items are matched by the enum constant's name; an item whose type has no
                        // default entry, or whose default has no button name, is skipped without a
                        // button.
                        DefaultMenuItem defaultItem = tabFactory.menuItems.get(configType.name());
                        NavigationButtonName buttonName = defaultItem != null ? defaultItem.navButtonName : null;
                        if (defaultItem != null && buttonName != null) {
                            int id = defaultItem.id;
                            int titleResId = defaultItem.title;

                            if (config.getTitle() != null) {
                                Resources res = context.getResources();

                                String text = config.getTitle();

                                // Configured titles may carry the resource key prefix
                                if (StringsKt.startsWith(text, "PR.Android.", false)) {
                                    // Example: a configured title of PR.Android.navigation_home
                                    // becomes navigation_home before lookup.
                                    text = StringsKt.substringAfter(text, ("PR.Android."), text);
                                }

                                // The title is resolved by resource name at runtime; getIdentifier
                                // returns 0 when no such string exists, and that 0 then replaces
                                // the default title.
                                titleResId = res.getIdentifier(text, "string", context.getPackageName());
                            }
                            BaseState icon;
                            int iconResId;
                            // One alias lookup feeds both the outline and filled icons; a missing
                            // or unknown alias keeps the default item's icons.
                            if (config.getIcon() != null && (icon = tabFactory.iconsByAlias.get(config.getIcon())) != null) {
                                iconResId = icon.iconRes;
                            } else {
                                iconResId = defaultItem.icon.iconRes;
                            }
                            BaseState filledIcon;
                            int filledIconResId;
                            if (config.getIcon() != null && (filledIcon = tabFactory.iconsByAlias.get(config.getIcon())) != null) {
                                filledIconResId = filledIcon.filledIconRes;
                            } else {
                                filledIconResId = defaultItem.icon.filledIconRes;
                            }
                            addButton(id, buttonName, context, view, titleResId, iconResId, filledIconResId, new MenuItemClickListener(defaultItem, fragment, config));
                        }
                    }
                }
            }
        } else {
            // Exit
            AppConfiguration.GeneralSettings generalSettings = appConfiguration.generalSettings;
            AppConfiguration.ViewSettings viewSettings = appConfiguration.viewSettings;


            // Exit needs general settings on and exitEnabled, unlike the other tabs, which all
            // appear when general settings are off.
            boolean enabled = generalSettings.enabled && viewSettings.exitEnabled;
            if (enabled) {
                // Exit uses the same drawable for both states.
                addButton(R.id.tab_exit, NavigationButtonName.EXIT, context, view, R.string.sdk_exit_button_text, R.drawable.ic_m_sdk_exit, R.drawable.ic_m_sdk_exit, ExitAction.INSTANCE);
            }

            // Home
            enabled = !generalSettings.enabled || viewSettings.homeEnabled;
            if (enabled) {
                addButton(R.id.tab_home, NavigationButtonName.HOME, context, view, R.string.navigation_home, R.drawable.ic_home, R.drawable.ic_home_filled, new ClickListener(this, fragment, 2));
            }

            // Local store
            if (appConfiguration.isLocalStoreEnabled()) {
                addButton(R.id.tab_local_store, NavigationButtonName.LOCAL_STORE, context, view, R.string.catalog_title, R.drawable.ic_search, R.drawable.ic_search, new ItemActionClickListener(this, fragment, 3));
            }

            // My library
            enabled = !generalSettings.enabled || viewSettings.myLibraryEnabled;

            if (enabled) {
                addButton(R.id.tab_my_library, NavigationButtonName.MY_LIBRARY, context, view, R.string.navigation_my_library, R.drawable.ic_mylibrary, R.drawable.ic_mylibrary_filled, new app.ui.ClickActions(this, fragment, 2));
            }

            // More
            enabled = !generalSettings.enabled || viewSettings.moreEnabled;
            // moreHidden also adds the More button, even when moreEnabled is false under enabled
            // general settings.
            if (enabled || viewSettings.moreHidden) {
                addButton(R.id.tab_more, NavigationButtonName.MORE, context, view, R.string.navigation_more, R.drawable.ic_more, R.drawable.ic_more, new app.ui.ClickActions(this, fragment, 4));
            }
        }

    }

    @Override
    public NavigationBarController.ButtonLabelProvider getLabelProvider() {
        // Labels always come from the single defaultTabs instance.
        return getDefaultTabs();
    }

    public TabLabels getDefaultTabs() {
        return defaultTabs;
    }
}
