/*
 * Builds the More menu screen: a column of buttons (sign in or out, profile, account,
 * subscriptions, settings, about, feedback, customer service, online view, My Library) whose
 * visibility comes from the app configuration, plus a child router that holds the pages those
 * buttons open. onCreateView builds the avatar picker and inflates the layout. onViewCreated
 * detects two-pane mode, gives the router a root, wires each button, and subscribes to session and
 * network streams that re-run the setup methods. Pages are pushed through showRouterFragment, and
 * updateSelectedTab maps the router's top page class back to a button to highlight.
 */
package app.more

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentContainerView
import app.about.AboutFragment
import app.application.myPressReaderApp
import app.ixnotor.IxnotorFragment
import app.avatar.AvatarPicker
import app.core.NetworkUtils
import app.di6.AppGraph
import app.dispatch2.BaseActivity
import app.fragment.FragmentActionCallbacks
import app.fragments.NavigationMenu
import app.navigation.NavigationBarController
import app.avatarpicker.AvatarPickerHost as AvatarHost
import app.remoteconfig.AppConfiguration
import app.session.SessionStore
import settings2.SettingsFragment
import app.subscription.UserProfileRepository
import subscriptions2.CustomerServiceFragment
import subscriptions2.MySubscriptionsFragment
import app.ui.AccountDetailsFragment
import app.ui.AccountsFragment
import app.util.isTablet
import app.webviewer.BaseBindingFragment
import app.webviewer.BaseControllerFragment as BaseFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.model.NavBarConfiguration
import com.evsanor.pressreader.android.view.AvatarView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Implements the avatar, account-details and accounts host interfaces so AvatarPicker and the
 * child pages can call back into this screen; selectService and onRefreshRequested do nothing
 * here.
 */
class MoreFragment : BaseFragment(), AvatarHost, AccountDetailsFragment.AccountParent, app.ui.AccountsFragment2.AccountsHost {
    /**
     * Holds every Rx subscription made in onViewCreated; clear() in onDestroyView disposes them
     * but keeps the container reusable, so a recreated view can add new ones.
     */
    @JvmField var disposables = CompositeDisposable()
    /**
     * Set in onViewCreated from whether the layout contains a master_detail view, before anything
     * reads it; drives tab highlighting, dividers and hiding child toolbars.
     */
    @JvmField var masterDetail: Boolean = false
    /**
     * Taken from child_fragment_container in onViewCreated; as a lateinit it throws if
     * topChildFragment, handleBack, onNavigateUp or updateSelectedTab run before the view exists.
     */
    lateinit var childRouterFragment: RouterFragment

    /**
     * Reads the session's service on each call; onAccountsChanged uses it to decide whether to
     * show its dialog.
     */
    override fun getCurrentService(): Service? =
        session.service

    @JvmField val session = SessionStore()
    private lateinit var avatarUploadPresenter: AvatarPicker
    /**
     * Configuration captured when the fragment is constructed and used by the visibility rules
     * below, while settingsEnabled reads myPressReaderApp.config on each access.
     */
    private var menuState = myPressReaderApp.config
    /**
     * Built from pageController at construction; supplies menuItems keyed by MenuItemType name and
     * iconsByAlias for the configurable rows, and handleMenuItem for items this screen doesn't
     * route itself.
     */
    private val menuItemResolver = NavigationMenu(pageController)
    /**
     * Must be set from AppGraph in onCreateView before AvatarPicker is built there; reading it
     * while unset throws.
     */
    private lateinit var userProfileRepository: UserProfileRepository

    /**
     * Returns the last entry of the router's list, the page on top, when it is a BaseFragment, and
     * null for an empty stack or another type. Example: fragmentCount 3 reads fragments[2].
     */
    private val topChildFragment: BaseFragment?
        get() {
            if (childRouterFragment.hasFragments()) {
                val topFragment = childRouterFragment.fragments[childRouterFragment.fragmentCount - 1]
                if (topFragment is BaseFragment) {
                    return topFragment
                }
            }
            return null
        }

    /**
     * Root page of the detail pane: SettingsFragment when settings are enabled, otherwise
     * AboutFragment; showRouterFragment compares against it so, in two-pane mode, opening the home
     * page only pops back to it.
     */
    private val homeFragmentClass: Class<out BaseBindingFragment<*>>
        get() = if (settingsEnabled) SettingsFragment::class.java else AboutFragment::class.java

    /**
     * True when sign-in is off, or when it is on and the account config enables settings. Example:
     * signIn.enabled true with account.settingsEnabled false gives false, which hides the Settings
     * button.
     */
    private val settingsEnabled: Boolean
        get() {
            val config = myPressReaderApp.config
            return !config.signIn.enabled || config.account.settingsEnabled
        }

    override fun isDividerVisible(): Boolean =
        !masterDetail

    /**
     * Requires the fragment's view and a profile_photo that is a ViewGroup; with no view the cast
     * of null fails.
     */
    override fun getAvatarView(): ImageView =
        (view?.findViewById<View>(R.id.profile_photo) as ViewGroup).findViewById(R.id.avatar_image)

    /**
     * Re-runs sign-in and account button setup and hands the current service to the avatar picker;
     * a null service leaves the picker's previous service in place. Called whenever the account
     * stream emits.
     */
    fun bindViews(view: View) {
        setupSignInButton(view)
        setupAccountButton(view)

        session.service?.let {
            avatarUploadPresenter.service = it
        }
    }

    /**
     * In two-pane mode paints the selected button with item_selected_background and every other
     * direct child of the container with settings_block_bg; in single-pane mode it returns without
     * touching backgrounds.
     */
    private fun highlightTabs(container: ViewGroup, selectedView: View) {
        if (!masterDetail) {
            return
        }
        container.children
            .forEach {
                val backgroundColor = if (it == selectedView) {
                    it.resources.getColor(R.color.item_selected_background)
                } else {
                    if (masterDetail) {
                        ContextCompat.getColor(it.context, R.color.settings_block_bg)
                    } else {
                        Color.TRANSPARENT
                    }
                }
                it.setBackgroundColor(backgroundColor)
            }
    }

    // Two-pane mode keeps the home page as the detail pane's root and shows the page over it;
    // single-pane mode pushes the page over the menu.
    private fun showRouterFragment(fragment: BaseFragment) {
        // Popping first means each new page replaces the previous detail rather than stacking on
        // it.
        if (masterDetail) childRouterFragment.popToRoot()
        // Example: in two-pane mode with Settings as home, tapping Settings pops to root and
        // attaches nothing, while tapping About pops to root and then attaches About.
        if (!masterDetail || fragment.javaClass != homeFragmentClass) childRouterFragment.attachFragment(fragment)
        view?.let { updateSelectedTab(it) }
    }

    /**
     * true hides viewToHide and shows viewToShow; false does the reverse. Both use GONE, so the
     * hidden view gives up its space; used to swap the sign-in button with its progress bar.
     */
    fun showOneOf(viewToHide: View, viewToShow: View, isVisible: Boolean) {
        if (isVisible) {
            viewToHide.visibility = View.GONE
            viewToShow.visibility = View.VISIBLE
        } else {
            viewToShow.visibility = View.GONE
            viewToHide.visibility = View.VISIBLE
        }
    }

    private fun setupAccountButton(view: View) {
        var hasAccounts = false
        val service = session.service
        val isLoggedIn = service != null
        view.findViewById<FrameLayout>(R.id.button_account)?.let {
            // Shown only when accounts are required, not hidden by display config, guests are
            // allowed or the user is registered, and either sign-in is off or the account section
            // is hidden. Example: allowGuest false with an unregistered user hides it.
            hasAccounts = menuState.support.accountRequired
                    && !menuState.display.hideAccounts
                    && (menuState.support.allowGuest || service?.isRegisteredUser == true)
                    && (!menuState.signIn.enabled || menuState.account.hidden)

            it.visibility = if (hasAccounts) View.VISIBLE else View.GONE
            // With no service the button stays visible but is disabled, unclickable and half
            // transparent, so the listener's non-null assertion on the captured service runs only
            // when a service existed at setup.
            it.isClickable = isLoggedIn
            it.isEnabled = isLoggedIn
            it.alpha = if (isLoggedIn) 1f else 0.5f

            // The listener keeps the service read at setup time; every later call to this method
            // replaces it.
            it.setOnClickListener {
                showRouterFragment(AccountDetailsFragment.newInstance(service!!, false, masterDetail))
            }
        }
    }

    private fun updateSelectedTab(view: View) {
        // An empty router counts as SettingsFragment, and any class not listed below,
        // SettingsFragment included, falls to the Settings button. Example: AccountDetailsFragment
        // or IxnotorFragment on top highlights button_account.
        val fragmentClass = if (childRouterFragment.fragmentCount == 0) {
            SettingsFragment::class.java
        } else {
            childRouterFragment.topBaseFragment?.javaClass
        }

        val selectedButton: View = when (fragmentClass) {
            MyLibraryFragment::class.java -> view.findViewById<FrameLayout>(R.id.tab_my_library)
            AccountDetailsFragment::class.java, IxnotorFragment::class.java -> view.findViewById<FrameLayout>(R.id.button_account)
            MySubscriptionsFragment::class.java -> view.findViewById(R.id.button_subscriptions)
            AboutFragment::class.java -> view.findViewById(R.id.button_about)
            CustomerServiceFragment::class.java -> view.findViewById(R.id.button_customer_service)
            else -> view.findViewById(R.id.button_settings)
        }

        // Searches the container that is in use: the configurable one when a nav bar configuration
        // exists.
        val buttons = if (NavBarConfiguration.isConfigExists()) {
            view.findViewById<LinearLayout>(R.id.selectable_buttons_configurable)
        } else {
            view.findViewById<LinearLayout>(R.id.selectable_buttons)
        }
        highlightTabs(buttons, selectedButton)
    }

    /**
     * Runs on view creation, on account changes and on every connectivity change, so label,
     * listener and enabled state follow both sign-in status and network.
     */
    private fun setupSignInButton(view: View) {
        val service = session.service
        val button = view.findViewById<TextView>(R.id.sign_in_button)
        val signInProgress = view.findViewById<ProgressBar>(R.id.sign_in_progress)
        val profilePhoto = view.findViewById<AvatarView>(R.id.profile_photo)

        // Hidden when accounts are hidden, or when sign-in is on with a visible account section;
        // text and listeners below are still set, and nothing here makes them visible again.
        if (menuState.display.hideAccounts || (menuState.signIn.enabled && !menuState.account.hidden)) {
            button.visibility = View.GONE
            profilePhoto.visibility = View.GONE
        }

        styleSignInButton(button)
        updateProfileName(view)

        // Registered user: tapping Sign out swaps in the progress bar and opens the confirmation
        // dialog from onAccountsChanged.
        if (service?.isRegisteredUser == true) {
            button.setText(R.string.sign_out)
            button.setOnClickListener {
                showOneOf(button, signInProgress, true)
                onAccountsChanged()
            }

            // The avatar shows the user's display name and source key, and opens the profile
            // dialog when tapped.
            profilePhoto.setAccount(service.displayName, service.sourceKey)
            profilePhoto.setOnClickListener {
                val authDialog = AccountProfileDialogFragment()
                authDialog.show(childFragmentManager, AccountProfileDialogFragment.TAG)
            }
        } else {
            // A finished sign-out gives the button back its place.
            if (signInProgress.visibility == View.VISIBLE) showOneOf(button, signInProgress, false)
            button.setText(R.string.sing_in)
            // Starts the sign-in flow through the hosting BaseActivity; with any other host type
            // the tap does nothing.
            button.setOnClickListener {
                (activity as? BaseActivity)?.showAuthOnly(AnalyticsScreenName.AUTH_SIGN_IN_PAGE_MORE_LIBRARY_MENU)
            }

            // Clears the avatar and installs an empty listener so a profile-dialog listener left
            // from a signed-in state no longer fires.
            profilePhoto.reset()
            profilePhoto.setOnClickListener { }
        }
    }

    private fun styleSignInButton(signIn: TextView) {
        // While offline the button is disabled and grey; while online it is enabled and uses the
        // main green.
        signIn.isEnabled = NetworkUtils.isConnected()
        val context = signIn.context
        if (NetworkUtils.isConnected()) {
            signIn.setTextColor(ContextCompat.getColor(context, R.color.pressreader_main_green))
        } else {
            signIn.setTextColor(ContextCompat.getColor(context, R.color.grey_light_9))
        }
    }

    /**
     * Picks the first non-blank value among the user's full name, the localized service name and
     * the fallback name. Example: a blank full name with localized name "X" shows "X".
     * Unregistered users get an empty, hidden label.
     */
    fun updateProfileName(view: View) {
        val service = session.service
        val profileName = view.findViewById<TextView>(R.id.profile_name)

        if (service?.isRegisteredUser == true) {
            val fullname = when {
                !session.service?.userInfo?.fullNameOrNull.isNullOrBlank() -> session.service?.userInfo?.fullNameOrNull
                !session.service?.localizedName.isNullOrBlank() -> session.service?.localizedName
                else -> session.service?.fallbackName
            }
            profileName.text = fullname
            profileName.visibility = View.VISIBLE
        } else {
            profileName.text = ""
            profileName.visibility = View.GONE
        }
    }

    /**
     * Forwards back presses to the child router while it holds any page; returns false when the
     * stack is empty.
     */
    override fun handleBack(): Boolean =
        if (childRouterFragment.fragmentCount >= 1) {
            childRouterFragment.handleBack()
        } else {
            false
        }

    /**
     * Needs both the default service and an attached activity, otherwise does nothing; Yes is
     * handled by AccountCheckDialogListener, and No only dismisses the dialog.
     */
    override fun onAddAccountRequested() {
        val activity = activity
        val service = app.core.Services.getDefaultService()
        if (service == null || activity == null) {
            return
        }
        val dialogBuilder = AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
        dialogBuilder.setTitle(R.string.delete_account_confirmation_title)
        dialogBuilder.setMessage(R.string.delete_account_confirmation_body)
        dialogBuilder.setPositiveButton(R.string.btn_yes, AccountCheckDialogListener(this, activity, service))
        dialogBuilder.setNegativeButton(R.string.btn_no) { dialog, _ -> dialog.dismiss() }
        dialogBuilder.show()
    }

    override fun selectService(service: Service?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The avatar picker sees the result first, then the top child page receives it with the
        // result code.
        avatarUploadPresenter.onActivityResult(requestCode, data)
        topChildFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The repository is resolved before AvatarPicker is built, which receives the session
        // service as it is now, possibly null; bindViews updates it later.
        AppGraph.tryGet()?.let {
            userProfileRepository = it.getFeatureProvider()
        }
        avatarUploadPresenter = AvatarPicker(
            this,
            userProfileRepository,
            session.service,
            activity
        )
        // Inflated without attaching; which layout variant is used decides whether master_detail
        // exists and so whether the screen is two-pane.
        return inflater.inflate(R.layout.oem_more, container, false)
    }

    override fun onDestroyView() {
        // Subscriptions are cleared before base teardown so no stream handler runs against the
        // destroyed view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onNavigateUp() {
        // On phones, up navigation pops the router's top page; on tablets it does nothing here.
        if (!isTablet) {
            childRouterFragment.popFragment()
        }
    }

    override fun onRefreshRequested() {}

    override fun onResume() {
        super.onResume()
        // Marks More as the active navigation bar button every time the fragment resumes.
        navController.setActiveButton(this, NavigationBarController.NavigationButtonName.MORE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A clickable root consumes touches, so they don't reach views beneath this screen.
        view.isClickable = true

        masterDetail = view.findViewById<View>(R.id.master_detail) != null

        // The hosted fragment must be a RouterFragment; it becomes the stack that every menu
        // button pushes into.
        childRouterFragment = view.findViewById<FragmentContainerView>(R.id.child_fragment_container)
            .getFragment()

        val callbacks = FragmentActionCallbacks()
        // Whenever a child page's view is destroyed, for example when it is popped, the
        // highlighted button is recomputed.
        callbacks.viewDestroyAction = { _, _ -> updateSelectedTab(view) }
        childRouterFragment.addBackStackListener(callbacks)

        if (masterDetail) {
            if (!childRouterFragment.hasFragments()) {
                val topFragment = topChildFragment
                // Reuses the top page if it already is the home class; otherwise instantiates the
                // home class by reflection, and a SettingsFragment gets hideToolbar set to the
                // two-pane flag.
                val vc = if (topFragment != null && topFragment.javaClass == homeFragmentClass) {
                    topFragment
                } else {
                    val fragment = homeFragmentClass.newInstance()
                    if (fragment is SettingsFragment) {
                        val args = fragment.args
                        args.putBoolean("hideToolbar", masterDetail)
                        fragment.arguments = args
                    }
                    fragment as BaseFragment
                }
                // With more than one page and a non-home page on top, the rest of the stack is
                // kept; otherwise the home page simply becomes the root.
                if (childRouterFragment.fragmentCount > 1 && topFragment != null && topFragment.javaClass != homeFragmentClass) {
                    val fragments = arrayListOf<BaseFragment>()
                    fragments.addAll(childRouterFragment.fragments.map { fragment -> fragment as BaseFragment })

                    // replace the root with the home fragment, keep the rest of the stack
                    fragments[0] = vc
                    childRouterFragment.setFragments(fragments)

                } else {
                    childRouterFragment.rootFragment = vc
                }
            }
        }

        // Every page in the router, restored or new, hides its toolbar in two-pane mode and shows
        // it in single-pane mode, each type by its own mechanism: a setter, a hideToolbar
        // argument, or a hide_toolbar argument plus an explicit refresh.
        if (childRouterFragment.hasFragments()) {
            val list = childRouterFragment.fragments
            for (fragment in list) {
                if (fragment is MySubscriptionsFragment) {
                    fragment.setToolbarHidden(masterDetail)
                } else if (fragment is SettingsFragment) {
                    val args = fragment.args
                    args.putBoolean("hideToolbar", masterDetail)
                    fragment.arguments = args
                } else if (fragment is AccountDetailsFragment) {
                    fragment.args.putBoolean("hide_toolbar", masterDetail)
                    fragment.updateToolbarVisibility()
                }
            }
        }

        // Shown only when subscriptions are enabled and accounts aren't hidden; the tap opens the
        // auth flow and needs the host to be a BaseActivity.
        if (menuState.support.subscriptionsEnabled && !menuState.display.hideAccounts) {
            val subscriptions = view.findViewById<FrameLayout>(R.id.button_subscriptions)
            subscriptions.visibility = View.VISIBLE

            subscriptions.setOnClickListener {
                (activity as BaseActivity).showAuth(AnalyticsScreenName.AUTH_SIGN_IN_PAGE_SUBSCRIPTIONS)
            }
        } else {
            view.findViewById<FrameLayout>(R.id.button_subscriptions).visibility = View.GONE
        }

        // The online view row appears only when it is configured for the More screen with a
        // non-empty URL; it shows the configured title and opens MyTitlesFragment with that URL.
        if (menuState.display.onlineView.let {
                it.type == AppConfiguration.OnlineViewLocation.More && it.url.isNotEmpty()
            }) {
            view.findViewById<TextView>(R.id.button_online_view_title).text =
                menuState.display.onlineView.title
            view.findViewById<View>(R.id.button_online_view).setOnClickListener {
                showRouterFragment(MyTitlesFragment.newInstance(menuState.display.onlineView.url))
            }
        } else {
            view.findViewById<View>(R.id.button_online_view).visibility = View.GONE
        }

        // Follows the same flag that picks the home page, so a hidden Settings button pairs with
        // About as the root.
        if (settingsEnabled) {
            view.findViewById<View>(R.id.button_settings).setOnClickListener {
                showRouterFragment(SettingsFragment())
            }
        } else {
            view.findViewById<View>(R.id.button_settings).visibility = View.GONE
        }

        view.findViewById<View>(R.id.button_feedback).setOnClickListener {
            // Opens a feedback deep link through the activity, carrying the contact email found
            // from the view's context.
            activity.safeForkTo(
                deepLink = PageDeepLink.Feedback(SystemUtils.findContactEmail(view.context)),
                feedbackScreen = AnalyticsScreenName.FEEDBACK,
            )
        }
        view.findViewById<View>(R.id.button_about).setOnClickListener {
            showRouterFragment(AboutFragment())
        }
        // opens My Library as the configured menu's library row and the bottom bar's tab do
        view.findViewById<View>(R.id.tab_my_library).setOnClickListener {
            menuItemResolver.handleMenuItem(
                menuItemResolver.menuItems.getValue(com.evsanor.pressreader.android.publications.model.MenuItemType.LIBRARY.name), requireActivity())
        }

        // Hidden when the feature is off or when neither a phone nor an email is configured; the
        // listener is attached either way, but a GONE view receives no taps.
        if (!menuState.features.customerServiceEnabled
            || (menuState.support.phone.isNullOrEmpty() && menuState.support.email.isNullOrEmpty())
        ) {
            view.findViewById<View>(R.id.button_customer_service).visibility = View.GONE
        }
        view.findViewById<View>(R.id.button_customer_service).setOnClickListener {
            showRouterFragment(CustomerServiceFragment())
        }

        // Initial setup; the streams below repeat these calls whenever session or network state
        // changes.
        setupSignInButton(view)
        setupAccountButton(view)

        // Each stream is observed on the main thread because its handler touches views; each
        // handler refreshes only the part of the screen that stream affects.
        disposables.add(
            session.userUpdates.observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateProfileName(view) })

        disposables.add(
            session.subscriptionUpdates.observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateSelectedTab(view) })

        // Uses requireView, so it relies on this subscription being cleared in onDestroyView
        // before the view goes away.
        disposables.add(session.accountUpdates.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                bindViews(requireView())
            })

        // The connected flag is not read; styleSignInButton queries connectivity itself when the
        // buttons are rebuilt.
        disposables.add(
            NetworkUtils.observeOnlineStatus { connected ->
                setupSignInButton(view)
                setupAccountButton(view)
            }
        )

        // First highlight pass; it runs again after the configurable rows are added, because only
        // then can findViewById find rows carrying the menu item ids.
        updateSelectedTab(view)

        val selectableButtons = view.findViewById<LinearLayout>(R.id.selectable_buttons)
        val selectableConfigurableButtons = view.findViewById<LinearLayout>(R.id.selectable_buttons_configurable)
        // With a nav bar configuration, the fixed buttons are hidden and removed, and rows are
        // built from the folded items instead.
        if (NavBarConfiguration.isConfigExists()) {
            selectableButtons.setVisibility(View.GONE)
            selectableButtons.removeAllViews()
            selectableConfigurableButtons.setVisibility(View.VISIBLE)

            NavBarConfiguration.getFoldedItems()?.let { items ->
                items.forEachIndexed { index, it ->

                    val type = it.type ?: return@forEachIndexed

                    // Items without a type, or whose type has no known menu item, are skipped;
                    // isLast still counts positions in the full list, so a skipped final item
                    // leaves a divider on the last shown row.
                    val menuItem = menuItemResolver.menuItems[type.name] ?: return@forEachIndexed

                    val isLast = items.size - 1 == index

                    // The container is passed only for layout params; the row is added explicitly
                    // once configured.
                    val menuLayout = LayoutInflater.from(activity)
                        .inflate(
                            R.layout.oem_more_menu_item,
                            view.findViewById(R.id.selectable_buttons_configurable),
                            false
                        )

                    // Giving the row the menu item's id lets updateSelectedTab and the click
                    // handler treat it like the matching fixed button.
                    menuLayout.id = menuItem.id

                    val icon = menuLayout.findViewById<ImageView>(R.id.icon)
                    // A configured icon alias wins when known; without an alias, or with an
                    // unknown one, the menu item's own icon is used.
                    val iconResId = if (it.icon != null) {
                        menuItemResolver.iconsByAlias[it.icon]?.iconRes
                    } else {
                        null
                    }
                    icon.setImageResource(iconResId ?: menuItem.icon.iconRes)

                    val title = menuLayout.findViewById<TextView>(R.id.text)
                    val sTitle = it.title
                    title.setText(
                        if (sTitle != null) {
                            // A configured title names a string resource after the PR.Android.
                            // prefix is removed. Example: "PR.Android.about" looks up the string
                            // named about in the app package.
                            menuLayout.getResources().getIdentifier(
                                sTitle.removePrefix("PR.Android."),
                                "string",
                                requireActivity().packageName
                            )
                        } else {
                            menuItem.title
                        }
                    )

                    val divider = menuLayout.findViewById<View>(R.id.divider)
                    // Dividers separate rows only in two-pane mode and never follow the last item.
                    divider.visibility = if (!isLast && masterDetail) View.VISIBLE else View.GONE

                    menuLayout.setOnClickListener { _ ->
                        val route = it.target?.route
                        // A non-empty target route navigates through pageController; runCatching
                        // on the activity swallows any failure, and a detached activity skips it.
                        if (!route.isNullOrEmpty()) {
                            activity?.runCatching {
                                pageController.forward(resourcePage(routeId = route))
                            }
                        } else {
                            val menuItemId = menuItem.id
                            // An online-view item with a URL opens its page.
                            if (menuItemId == R.id.button_online_view && !it.url.isNullOrEmpty()) {
                                showRouterFragment(MyTitlesFragment.newInstance(it.url.orEmpty()))
                            } else if (settingsEnabled && menuItemId == R.id.button_settings) {
                                showRouterFragment(SettingsFragment())

                            } else if (menuState.features.customerServiceEnabled && menuItemId == R.id.button_customer_service) {
                                showRouterFragment(CustomerServiceFragment())

                            } else {
                                // Other items refresh the highlight and leave the action to the
                                // resolver with the current activity.
                                updateSelectedTab(view)
                                activity?.let {
                                    menuItemResolver.handleMenuItem(menuItem, it)
                                }
                            }
                        }
                    }

                    selectableConfigurableButtons.addView(menuLayout)
                }
            }

            updateSelectedTab(view)
        } else {
            // Without a configuration the fixed buttons stay, and their six dividers show only in
            // two-pane mode.
            selectableButtons.setVisibility(View.VISIBLE)
            selectableConfigurableButtons.setVisibility(View.GONE)
            selectableConfigurableButtons.removeAllViews()

            listOf<View>(
                view.findViewById(R.id.divider),
                view.findViewById(R.id.divider1),
                view.findViewById(R.id.divider2),
                view.findViewById(R.id.divider3),
                view.findViewById(R.id.divider4),
                view.findViewById(R.id.divider5)
            ).forEach { it.visibility = if (masterDetail) View.VISIBLE else View.GONE }
        }
    }

    /**
     * Confirms sign-out, or activation reset for a device account, with a dialog showing the
     * service title; Yes goes to ServiceRefreshDialogListener and No to
     * DismissDialogClickListener. Without a service or activity it returns without showing
     * anything.
     */
    override fun onAccountsChanged() {
        val activity = activity
        val service = currentService
        if (service == null || activity == null) {
            return
        }
        val title =
            if (service.isDeviceAccount) getString(R.string.reset_activation) else getString(R.string.sign_out)
        val dialogBuilder = AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(service.title)
        dialogBuilder.setPositiveButton(R.string.btn_yes, ServiceRefreshDialogListener(this, activity, service))
        dialogBuilder.setNegativeButton(R.string.btn_no, DismissDialogClickListener(this))
        dialogBuilder.show()
    }

    /** Told when the screen's action button is clicked; set by the screen that shows this one. */
    @JvmField var listener: Listener? = null

    fun interface Listener {
        fun onAction()
    }

    /**
     * Creates a fresh MoreFragment with no arguments; callers reach it through FACTORY.
     */
    class Factory {
        fun newInstance(): MoreFragment = MoreFragment()
    }

    companion object {
        const val defaultFlag = 0
        @JvmField val FACTORY = Factory()
    }
}
