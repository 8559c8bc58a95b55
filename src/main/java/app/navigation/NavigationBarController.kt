/*
 * Builds navigation bar buttons into a container and marks one of them active, recording the name
 * of the active trackable button in activeButtonName. Subclasses implement attach, and addButton
 * adds a single button set up with the current labelProvider, which defaults to fixed English
 * labels and can be overridden. setActiveButton acts only for a controller that belongs to the
 * main router and is attached to an activity holding a view with id navigation_bar. The select
 * methods set activeButtonName directly and change no view.
 */
package app.navigation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.view.NavigationBarButton
import com.evsanor.pressreader.android.view.NavigationBarButtonProfile
import logging.Logger
import app.webviewer.BaseControllerFragment

/**
 * Base for bottom or side navigation bars. Subclasses build the buttons in attach; this class
 * marks the active button and supplies the labels.
 */
abstract class NavigationBarController {

    abstract fun attach(fragment: RouterFragment, context: Context, container: ViewGroup)

    /**
     * Walks every child of the bar, sets isActive on children whose buttonName equals buttonName
     * and clears it on the rest. Each child must be a NavigationBarButton, or the cast throws
     * ClassCastException. Returns early without changing anything when the controller's router is
     * null or not the main router, when there is no activity, or when the bar view is missing.
     */
    fun setActiveButton(viewController: BaseControllerFragment, buttonName: NavigationButtonName) {
        // if navigation bar is managed by another router fragment
        if (viewController.routerFragment == null || viewController.routerFragment != viewController.mainRouter) return

        if (viewController.activity == null) {
            Logger.setTag("setNavigationButtonActive")
            Logger.warn("View controller is not attached to activity")
            return
        }

        val navigationBar =
            viewController.requireActivity().findViewById<ViewGroup?>(R.id.navigation_bar)
        if (navigationBar == null) {
            Logger.setTag("setNavigationButtonActive")
            Logger.warn("Cannot find navigationBar")
            return
        }

        val childCount = navigationBar.childCount
        for (i in 0 until childCount) {
            val button = navigationBar.getChildAt(i) as NavigationBarButton
            // Buttons are compared by name only, so two children with the same name would both
            // become active.
            button.isActive = button.buttonName == buttonName

            // This is set only for the active trackable child. After the loop it holds the name
            // of the active button when that button is trackable.
            if (button.isTrackable && button.isActive) activeButtonName = button.buttonName
        }
    }

    /**
     * Written by setActiveButton and the select methods; it stays null until one of them runs.
     */
    var activeButtonName: NavigationButtonName? = null

    // The start tab chosen after sign-up: the bar shows it as active.
    fun selectMyLibrary() {
        activeButtonName = NavigationButtonName.MY_LIBRARY
    }

    fun selectLocalStore() {
        activeButtonName = NavigationButtonName.LOCAL_STORE
    }

    fun selectNewsfeed() {
        activeButtonName = NavigationButtonName.HOME
    }

    /**
     * Open so that subclasses can report navigation as disabled.
     */
    open val isNavigationEnabled = true

    /**
     * ACCOUNTS_TABLET gets a NavigationBarButtonProfile; every other name gets a plain
     * NavigationBarButton. Vertical layout is inferred from the container: only a LinearLayout
     * with VERTICAL orientation counts, so a vertical container of another type is set up as
     * horizontal.
     */
    fun addButton(
        buttonId: Int,
        navigationButtonName: NavigationButtonName,
        context: Context,
        container: ViewGroup,
        textId: Int,
        iconOff: Int,
        iconOn: Int,
        clickListener: View.OnClickListener
    ) {
        val button = if (navigationButtonName == NavigationButtonName.ACCOUNTS_TABLET) {
            NavigationBarButtonProfile(context)
        } else {
            NavigationBarButton(context, null)
        }

        val isVertical = container is LinearLayout && container.orientation == LinearLayout.VERTICAL
        button.setup(
            buttonId,
            navigationButtonName,
            iconOn,
            iconOff,
            textId,
            isVertical,
            clickListener,
            labelProvider
        )

        container.addView(button)
    }

    interface ButtonLabelProvider {
        fun getLabel(buttonName: NavigationButtonName): String
    }

    /**
     * One shared instance per controller, returned by the default labelProvider.
     */
    private val defaultLabelProvider = DefaultButtonLabels()

    /**
     * Read in each addButton call, so an override must be able to return a provider by the time
     * buttons are added.
     */
    open val labelProvider: ButtonLabelProvider
        get() = defaultLabelProvider

    enum class NavigationButtonName {
        HOME,
        MY_LIBRARY,
        MORE,
        LOCAL_STORE,
        BOOKMARKS,
        BOOKMARKS_ANON,
        HOTSPOT_MAP,
        ACCOUNTS,
        ACCOUNTS_TABLET,
        WEBVIEW,
        SETTINGS,
        BLOG,
        HELP_CENTER,
        SIGNIN,
        EXIT
    }

    private class DefaultButtonLabels : ButtonLabelProvider {
        /**
         * The when covers every NavigationButtonName, so adding an enum value without a branch
         * here fails to compile. BOOKMARKS and BOOKMARKS_ANON share one label, as do ACCOUNTS and
         * ACCOUNTS_TABLET.
         */
        override fun getLabel(buttonName: NavigationButtonName): String {
            return when (buttonName) {
                NavigationButtonName.HOME -> "For You"
                NavigationButtonName.MY_LIBRARY -> "Downloaded"
                NavigationButtonName.MORE -> "More"
                NavigationButtonName.LOCAL_STORE -> "Browse"
                NavigationButtonName.BOOKMARKS,
                NavigationButtonName.BOOKMARKS_ANON -> "Bookmarks"
                NavigationButtonName.HOTSPOT_MAP -> "Hotspot Map"
                NavigationButtonName.ACCOUNTS,
                NavigationButtonName.ACCOUNTS_TABLET -> "Accounts"
                NavigationButtonName.SETTINGS -> "Settings"
                NavigationButtonName.WEBVIEW -> "WebView"
                NavigationButtonName.BLOG -> "Blog"
                NavigationButtonName.HELP_CENTER -> "Help Center"
                NavigationButtonName.SIGNIN -> "Sign in"
                NavigationButtonName.EXIT -> "Exit"
            }
        }
    }
}
