/*
 * Builds the app's table of menu entries. Each MenuItemType name maps to a DefaultMenuItem with a
 * view id, an optional navigation-bar button name, a title string, an icon pair from iconsByAlias,
 * and a four-argument action. That action takes a router fragment, a service, a row-action flag
 * and a URL. Most actions delegate to the PageNavigator given to the constructor; the others pop
 * the router to its root and attach a new fragment, or reuse the shared action singletons.
 * handleMenuItem runs an item's action for an activity, supplying the router and the active
 * service itself.
 */
package app.fragments;

import app.navigation.NavigationBarController;
import app.navigation.PageNavigator;
import app.ui.AccountDetailsFragment;
import app.about.AboutFragment;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.MenuIconAlias;
import com.evsanor.pressreader.android.publications.model.MenuItemType;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import kotlin.collections.MapsKt;

public final class NavigationMenu {
    // Icons keyed by MenuIconAlias value
    public final Map<String, BaseState> iconsByAlias = MapsKt.mapOf(new Pair<>(MenuIconAlias.HOME.getValue(), new BaseState(R.drawable.ic_home, R.drawable.ic_home_filled)), new Pair<>(MenuIconAlias.CATALOG.getValue(), new BaseState(R.drawable.ic_search, R.drawable.ic_search)), new Pair<>(MenuIconAlias.PRINT_EDITION.getValue(), new BaseState(R.drawable.ic_print_edition, R.drawable.ic_print_edition)), new Pair<>(MenuIconAlias.LIBRARY.getValue(), new BaseState(R.drawable.ic_mylibrary, R.drawable.ic_mylibrary_filled)), new Pair<>(MenuIconAlias.MORE.getValue(), new BaseState(R.drawable.ic_more, R.drawable.ic_more)), new Pair<>(MenuIconAlias.ACCOUNT.getValue(), new BaseState(R.drawable.ic_account, R.drawable.ic_account_filled)), new Pair<>(MenuIconAlias.SUBSCRIPTIONS.getValue(), new BaseState(R.drawable.ic_monetization, R.drawable.ic_monetization)), new Pair<>(MenuIconAlias.WEBVIEW.getValue(), new BaseState(R.drawable.ic_more_online_view, R.drawable.ic_more_online_view)), new Pair<>(MenuIconAlias.SETTINGS.getValue(), new BaseState(R.drawable.ic_settings_black_24dp, R.drawable.ic_settings_black_24dp)), new Pair<>(MenuIconAlias.WEATHER1.getValue(), new BaseState(R.drawable.ic_weather_1, R.drawable.ic_weather_1)), new Pair<>(MenuIconAlias.WEATHER2.getValue(), new BaseState(R.drawable.ic_weather_2, R.drawable.ic_weather_2)), new Pair<>(MenuIconAlias.SEND_FEEDBACK.getValue(), new BaseState(R.drawable.ic_feedback, R.drawable.ic_feedback)), new Pair<>(MenuIconAlias.CUSTOMER_SUPPORT.getValue(), new BaseState(R.drawable.ic_customer_service, R.drawable.ic_customer_service)), new Pair<>(MenuIconAlias.ABOUT.getValue(), new BaseState(R.drawable.ic_info_new, R.drawable.ic_info_new)), new Pair<>(MenuIconAlias.SPORTS.getValue(), new BaseState(R.drawable.ic_menu_sports, R.drawable.ic_menu_sports)), new Pair<>(MenuIconAlias.FINANCIAL.getValue(), new BaseState(R.drawable.ic_menu_financial, R.drawable.ic_menu_financial)), new Pair<>(MenuIconAlias.OBITUARIES.getValue(), new BaseState(R.drawable.ic_menu_obituaries, R.drawable.ic_menu_obituaries)), new Pair<>(MenuIconAlias.PODCASTS.getValue(), new BaseState(R.drawable.ic_menu_podcasts, R.drawable.ic_menu_podcasts)), new Pair<>(MenuIconAlias.PUZZLES.getValue(), new BaseState(R.drawable.ic_menu_puzzles, R.drawable.ic_menu_puzzles)));
    /**
     * Target of most actions; it also supplies the fragment factory, the fragment tags and the
     * service manager that handleMenuItem uses.
     */
    public final PageNavigator navigation;
    // Menu items keyed by MenuItemType name
    public final Map<String, DefaultMenuItem> menuItems;

    /**
     * The icon map is a field initializer, so it is already filled when this body calls getIcon.
     * An item whose alias is missing from that map makes construction throw
     * IllegalArgumentException.
     */
    public NavigationMenu(PageNavigator navigation) {
        this.navigation = navigation;

        // Keys are enum names such as "HOME", not icon alias values. The subscriptions, settings,
        // feedback, customer support and about items pass null as their navigation-bar button
        // name.
        menuItems = MapsKt.mapOf(
                new Pair<>(MenuItemType.HOME.name(), new DefaultMenuItem(
                        R.id.tab_home,
                        NavigationBarController.NavigationButtonName.HOME,
                        R.string.navigation_home,
                        getIcon(MenuIconAlias.HOME),
                        (Function4<? super RouterFragment, ? super Service, ? super Boolean, ? super String, Unit>)
                                (routerFragment, service, isRowAction, URL) -> {

                                    // The home, catalog, library and more actions ignore service,
                                    // flag and URL. They forward only the router fragment, which
                                    // may be null, to the navigator.
                                    navigation.openDashboard(routerFragment);

                                    return Unit.INSTANCE;
                                }
                )),
                new Pair<>(MenuItemType.CATALOG.name(), new DefaultMenuItem(
                        R.id.tab_local_store,
                        NavigationBarController.NavigationButtonName.LOCAL_STORE,
                        R.string.catalog_title,
                        getIcon(MenuIconAlias.CATALOG),
                        (Function4<? super RouterFragment, ? super Service, ? super Boolean, ? super String, Unit>)
                                (routerFragment, service, isRowAction, URL) -> {

                                    navigation.openLocalStore(routerFragment);

                                    return Unit.INSTANCE;
                                }
                )),
                new Pair<>(MenuItemType.LIBRARY.name(), new DefaultMenuItem(
                        R.id.tab_my_library,
                        NavigationBarController.NavigationButtonName.MY_LIBRARY,
                        R.string.navigation_my_library,
                        getIcon(MenuIconAlias.LIBRARY),
                        (Function4<? super RouterFragment, ? super Service, ? super Boolean, ? super String, Unit>)
                                (routerFragment, service, isRowAction, URL) -> {

                                    // Library selection calls onFragmentShown, while the
                                    // neighbouring entries call an open method.
                                    navigation.onFragmentShown(routerFragment);

                                    return Unit.INSTANCE;
                                }
                )),
                new Pair<>(MenuItemType.MORE.name(), new DefaultMenuItem(
                        R.id.tab_more,
                        NavigationBarController.NavigationButtonName.MORE,
                        R.string.navigation_more,
                        getIcon(MenuIconAlias.MORE),
                        (Function4<? super RouterFragment, ? super Service, ? super Boolean, ? super String, Unit>)
                                (routerFragment, service, isRowAction, URL) -> {

                                    navigation.openDefaultController(routerFragment);

                                    return Unit.INSTANCE;
                                }
                )),
                new Pair<>(MenuItemType.ACCOUNT.name(), new DefaultMenuItem(
                        R.id.button_account,
                        NavigationBarController.NavigationButtonName.ACCOUNTS,
                        R.string.settings_my_account,
                        getIcon(MenuIconAlias.ACCOUNT),
                        (Function4<? super RouterFragment, ? super Service, ? super Boolean, ? super String, Unit>)
                                (routerFragment, service, isRowAction, URL) -> {


                                    // A null or empty URL keeps the user in the app. For example,
                                    // URL "" pops to root and attaches account details, while any
                                    // non-empty URL goes to openExternalUrl. handleMenuItem passes
                                    // null, so from there this takes the in-app branch.
                                    if (URL == null || URL.length() == 0) {
                                        if (routerFragment != null) {
                                            routerFragment.popToRootFragment();
                                        }

                                        // Built with the given service, true, and the row-action
                                        // flag, even when there is no router to attach it to.
                                        AccountDetailsFragment accountsFragment = AccountDetailsFragment.newInstance(service, true, isRowAction);
                                        if (routerFragment != null) {
                                            routerFragment.attachFragment(accountsFragment);
                                        }
                                    } else {
                                        // With no router, the activity passed on is null.
                                        navigation.openExternalUrl(routerFragment != null ? routerFragment.getActivity() : null, URL);
                                    }
                                    return Unit.INSTANCE;
                                }
                )),
                new Pair<>(MenuItemType.SUBSCRIPTIONS.name(), new DefaultMenuItem(
                        R.id.button_subscriptions,
                        null,
                        R.string.perf_my_subscriptions,
                        getIcon(MenuIconAlias.SUBSCRIPTIONS),
                        SubscriptionsAction.INSTANCE
                )),
                new Pair<>(MenuItemType.WEBVIEW.name(), new DefaultMenuItem(
                        R.id.button_online_view,
                        NavigationBarController.NavigationButtonName.WEBVIEW,
                        R.string.description,
                        getIcon(MenuIconAlias.WEBVIEW),
                        (Function4<? super RouterFragment, ? super Service, ? super Boolean, ? super String, Unit>)
                                (routerFragment, service, isRowAction, URL) -> {

                                    // Unlike the account item, there is no empty check here: a
                                    // null URL, as handleMenuItem supplies, is forwarded
                                    // unchanged.
                                    navigation.openExternalUrl(routerFragment != null ? routerFragment.getActivity() : null, URL);

                                    return Unit.INSTANCE;
                                }
                )),
                new Pair<>(MenuItemType.SETTINGS.name(), new DefaultMenuItem(
                        R.id.button_settings,
                        null,
                        R.string.more_settings,
                        getIcon(MenuIconAlias.SETTINGS),
                        (Function4<? super RouterFragment, ? super Service, ? super Boolean, ? super String, Unit>)
                                (routerFragment, service, isRowAction, URL) -> {


                                    // The pop happens for row and non-row actions alike. Only a
                                    // non-row action then opens the settings section, with null as
                                    // its second argument, so a row action just returns the router
                                    // to its root.
                                    if (routerFragment != null) {
                                        routerFragment.popToRootFragment();
                                    }

                                    if (!isRowAction)
                                        navigation.openSettingsSection(routerFragment, null);
                                    return Unit.INSTANCE;
                                }
                )),
                new Pair<>(MenuItemType.SEND_FEEDBACK.name(), new DefaultMenuItem(
                        R.id.button_feedback,
                        null,
                        R.string.more_send_us_feedback,
                        getIcon(MenuIconAlias.SEND_FEEDBACK),
                        FeedbackAction.INSTANCE
                )),
                new Pair<>(MenuItemType.CUSTOMER_SUPPORT.name(), new DefaultMenuItem(
                        R.id.button_customer_service,
                        null,
                        R.string.customer_service,
                        getIcon(MenuIconAlias.CUSTOMER_SUPPORT),
                        CustomerServiceAction.INSTANCE
                )),
                new Pair<>(MenuItemType.ABOUT.name(), new DefaultMenuItem(
                        R.id.button_about,
                        null,
                        R.string.more_about,
                        getIcon(MenuIconAlias.ABOUT),
                        (Function4<? super RouterFragment, ? super Service, ? super Boolean, ? super String, Unit>)
                                (routerFragment, service, isRowAction, URL) -> {

                                    if (routerFragment != null) {
                                        routerFragment.popToRootFragment();
                                    }
                                    // The fragment comes from the navigator's factory. It is
                                    // attached under the tag from getFragmentTag, whereas the
                                    // other attach calls here pass no tag.
                                    AboutFragment aboutFragment = navigation.fragmentFactory.createAboutFragment();
                                    if (routerFragment != null) {
                                        routerFragment.attachFragment(aboutFragment, navigation.getFragmentTag(aboutFragment));
                                    }
                                    return Unit.INSTANCE;
                                }
                ))
        );
    }

    /**
     * Looks the icon up by the alias's value, since the icon map is keyed that way. The error
     * message embeds name() instead, so it shows the enum constant rather than the key that was
     * missing.
     */
    public final BaseState getIcon(MenuIconAlias alias) {
        BaseState icon = iconsByAlias.get(alias.getValue());
        if (icon != null) {
            return icon;
        }
        throw new IllegalArgumentException("Icon with ".concat(alias.name()).concat(" alias does not exist"));
    }

    /** Runs the item's action on the router of the given screen, as a non-row action with no URL. */
    public final void handleMenuItem(DefaultMenuItem item, android.app.Activity activity) {
        // Passing false and null means the account item opens its in-app screen and settings opens
        // its section. The service comes from the service manager's active service, whereas
        // MenuItemClickListener uses Services.getDefaultService and the item's URL.
        item.action.invoke(PageNavigator.findRouterFragment(activity), navigation.getServiceManager().getActiveService(), false, null);
    }
}
