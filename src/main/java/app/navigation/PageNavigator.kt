/*
 * Routes screen requests to fragments hosted by a RouterFragment. Most open and show methods build
 * an argument Bundle, ask the NavigationContract factory for the fragment, and then either attach
 * it to the router's stack or, for dialogs, show it on the router's child FragmentManager on
 * tablets and add it as a child fragment on phones. Entry points that take a Context find the
 * router through the companion's findHost chain, which unwraps ContextWrappers to the hosting
 * Activity. navigateToController handles controllers: it derives a tag through the subclass's
 * getControllerTag, reuses or pops back to a fragment already carrying that tag, and only builds a
 * new controller by reflection when none is found.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.articlemenu.ArticleSource2
import app.auth.DeviceAuthorizer
import androidx.browser.customtabs.CustomTabsIntent as BrowserTabIntent
import app.catalog.Article
import app.core.ServiceReachability
import app.core.ServiceRepository
import app.devicemanagement.DeviceManagementFragment
import app.di3.AppComponent
import app.document.LibraryDocument
import app.download.ArticleOptions as HighlightItem
import app.feed2.FeedProvider
import app.torrafen.GiftedIssueCampaignFragment
import app.library3.IssueItem
import logging.Logger
import pages.PageStore
import app.remoteconfig.AppConfiguration
import app.ui.navigation.NavigationContract
import app.util.DefaultStateController
import app.util.DeviceUtils
import app.util.GridSpanHelper
import app.webviewer.ArticleFragment
import app.webviewer.BaseControllerFragment
import app.webviewer.BaseDialogFragment
import app.webviewer.WebViewerFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Subclasses supply the tag scheme in getControllerTag, which both navigateToController and
 * getFragmentTag rely on to decide whether a controller is already open. They also supply the
 * home, dashboard, section and feed screens.
 */
abstract class PageNavigator(
    @JvmField val context: Context,
    val serviceManager: ServiceRepository,
    @JvmField val appConfiguration: AppConfiguration,
    val serviceReachability: ServiceReachability,
    @JvmField val fragmentFactory: NavigationContract
) {

    /**
     * Filled by createSharedObjectBundle, keyed by the object's hashCode. Two objects with equal
     * hash codes share one key, so the later one replaces the earlier. It is a plain HashMap with
     * no synchronization.
     */
    val sharedObjects = HashMap<Int, Any>()

    /**
     * The same instance as fragmentFactory, under another name.
     */
    val navigator: NavigationContract
        get() = fragmentFactory

    /** The navigation bar whose active tab the start-tab choice sets. */
    val tabSettings: NavigationBarController
        get() = AppComponent.getInstance().navigationBarController

    /**
     * Passing null data makes navigateToController treat the request as argument-free. If the
     * default controller is already on top, it navigates up instead of stacking a second copy.
     */
    fun openDefaultController(activity: RouterFragment?) {
        val activityClass = fragmentFactory.getDefaultControllerClass()
        navigateToController(activity, activityClass, null)
    }

    abstract fun openDashboard(connection: RouterFragment?)

    abstract fun showHome(connection: RouterFragment?)

    /**
     * Has an empty body here; subclasses override it to react when a router fragment becomes
     * visible.
     */
    open fun onFragmentShown(fragment: RouterFragment?) {

    }

    fun openIssue(connection: RouterFragment?, issueTitle: String?, issueCID: String?, date: String?, serviceName: String?) {
        // A request code of -1 means no "requestForResult" key is written, and the back-pageview
        // flag is false.
        openFragmentAtTop(connection, createIssueBundle(issueTitle, issueCID, date, serviceName, false), -1)
    }

    fun openNewspaperCatalog(connection: RouterFragment?, filter: NewspaperFilter?, isModalCatalog: Boolean) {
        // Without a router there is nothing to attach to, so the method returns before any config
        // check.
        connection ?: return
        // The catalog opens only when the subscription is free or a service is reachable, and the
        // landing is not skipped. For example, a paid subscription with no active service falls
        // through to openHomeFragment.
        if ((appConfiguration.subscription.isFree || serviceReachability.hasActiveService()) && !appConfiguration.webPage.skipLanding) {
            connection.attachFragment(fragmentFactory.createNewspaperCatalogFragment(filter, isModalCatalog))
        } else {
            openHomeFragment(connection)
        }
    }

    fun openIssueOnDate(connection: RouterFragment?, cid: String?, date: Date?) {
        // The format is yyyyMMdd under Locale.US, so the digits stay ASCII whatever the device
        // locale; month 3 becomes "03". A null date gives a null string.
        val strDate = date?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(date) }
        openIssueWithDate(connection, cid, null, strDate, -1)
    }

    fun openIssueWithDate(connection: RouterFragment?, cid: String?, serviceName: String?, date: String?, requestCode: Int) {
        // The service name, the request code and the date string are passed through unchanged,
        // with forceDownload false.
        openNewOrder(connection, cid, serviceName, date, false, requestCode)
    }

    fun openNewOrder(connection: RouterFragment?, newsPaperCid: String?, serviceName: String?, date: String?, forceDownload: Boolean, requestCode: Int, title: String? = null, enableSubscribe: Boolean = true, editionMode: Boolean = false) {
        // Both branches build the same argument set; appConfiguration.newOrder.enabled only picks
        // which fragment type receives it.
        val fragment: BaseControllerFragment =
            if (appConfiguration.newOrder.enabled) {
                // When requestCode is -1, the "requestForResult" entry is null, meaning no result
                // is expected.
                fragmentFactory.createNewOrderFragment(
                    DefaultStateController.bundleOf(
                        "new_order_cid" to newsPaperCid,
                        "subscribe_button_enabled" to enableSubscribe,
                        "service_name" to serviceName,
                        "new_order_date" to date,
                        "forceDownload" to forceDownload,
                        "requestForResult" to if (requestCode != -1) requestCode else null,
                        "title" to title,
                        "edition_mode" to editionMode
                    )
                )
            } else {
                fragmentFactory.createOrderFragment(
                    DefaultStateController.bundleOf(
                        "new_order_cid" to newsPaperCid,
                        "subscribe_button_enabled" to enableSubscribe,
                        "service_name" to serviceName,
                        "new_order_date" to date,
                        "forceDownload" to forceDownload,
                        "requestForResult" to if (requestCode != -1) requestCode else null,
                        "title" to title,
                        "edition_mode" to editionMode
                    )
                )
            }
        // The fragment is built even when connection is null; in that case it is simply not
        // attached.
        connection?.attachFragment(fragment)
    }

    open fun showPaymentOptions(fragment: RouterFragment?, extras: Bundle?) {
        val dialog = fragmentFactory.createPaymentOptionsFragment(extras)
        // On tablets the dialog is shown over the router through its child FragmentManager under a
        // fixed tag. Otherwise it joins the router as a child fragment. A null fragment shows
        // nothing on either path.
        if (DeviceUtils.isTablet()) {
            fragment?.let {
                val fragmentManager: FragmentManager? = it.childFragmentManager
                fragmentManager?.let {
                    dialog.show(fragmentManager, "PaymentOptionsFragment")
                }
            }

        } else {
            fragment?.addChildFragment(dialog)
        }
    }

    open fun showRegistration(connection: RouterFragment?, extras: Bundle?, requestCode: Int) {
        // A Bundle is created only when a request code has to be stored. When the caller passes
        // extras, that same Bundle receives the "requestForResult" key.
        var arg = extras
        if (requestCode != -1) {
            arg = arg ?: Bundle()
            arg.putInt("requestForResult", requestCode)
        }
        val dialog = fragmentFactory.createRegistrationFragment(arg)
        if (DeviceUtils.isTablet()) {
            connection?.let {
                val fragmentManager: FragmentManager? = it.childFragmentManager
                fragmentManager?.let {
                    dialog.show(fragmentManager, "RegistrationFragment")
                }
            }

        } else {
            connection?.addChildFragment(dialog)
        }
    }

    fun openCatalogFilter(connection: RouterFragment?, filter: NewspaperFilter) {
        // The filter is handed straight to the factory; no config check applies here, unlike
        // openNewspaperCatalog.
        connection?.attachFragment(fragmentFactory.createCatalogFilterFragment(filter))
    }

    open fun openExternalUrl(context: Context?, url: String?) {
        // Exceptions from building or launching the Custom Tab are logged under
        // "launchExternalWebViewer" rather than thrown to the caller.
        try {
            val intent = BrowserTabIntent.Builder()
            val customTabsIntent = intent.build()
            // A null context skips the launch without any error.
            if (context != null) {
                customTabsIntent.launchUrl(context, Uri.parse(url))
            }
        } catch (e: Exception) {
            Logger.tag("launchExternalWebViewer")
            Logger.error(e)
        }
    }

    /** Opens a link outside the app (the name the readers and legal links use). */
    fun openUrl(context: Context?, url: String?) = openExternalUrl(context, url)

    fun openSettingsFromBundle(connection: RouterFragment?, bundle: Bundle?) {
        connection?.attachFragment(fragmentFactory.createSettingsFragment())
    }

    fun openTranslation(connection: RouterFragment?) {
        val arg = Bundle()
        arg.putBoolean("translation_open", true)
        connection?.addFragmentSimple(fragmentFactory.createTranslationFragment())
    }

    fun openFilteredPublications(
        connection: RouterFragment?,
        filter: NewspaperFilter,
        showTotalCount: Boolean,
        hideSearchBar: Boolean
    ) {
        // The factory builds the list from the filter and the two display flags; it is added with
        // addFragmentSimple rather than attachFragment.
        val fragment = fragmentFactory.createFilteredPublicationsFragment(filter, showTotalCount, hideSearchBar)
        connection?.addFragmentSimple(fragment)
    }

    fun openPublications(connection: RouterFragment?, filter: NewspaperFilter, showTotalCount: Boolean, hideSearchBar: Boolean) {
        // Delegates with the same arguments.
        openFilteredPublications(connection, filter, showTotalCount, hideSearchBar)
    }

    /** Opens the home screen with these arguments; "no_feed" opens it as the list of the newspaper's issues. */
    fun openPublications(connection: RouterFragment?, args: Bundle?) {
        // The args Bundle goes to the factory's generic createFragment unchanged.
        connection?.attachFragment(fragmentFactory.createFragment(args))
    }

    /** Opens the collections dialog; the chosen collection comes back as the "collections" fragment result. */
    fun openCollections(fragment: RouterFragment?, args: Bundle?) {
        // This dialog is built directly, not through fragmentFactory, and uses the same
        // tablet-dialog and phone-child split as the other dialogs.
        val dialog = app.collections2.CollectionsFragment().apply { arguments = args }
        if (DeviceUtils.isTablet()) {
            fragment?.let {
                dialog.show(it.childFragmentManager, "CollectionsFragment")
            }
        } else {
            fragment?.addChildFragment(dialog)
        }
    }

    fun openPurchase(connection: RouterFragment?, newsPaperCid: String?, serviceName: String?, date: String?, forceDownload: Boolean, requestCode: Int) {
        // Same as openNewOrder with its defaults: subscribe enabled, no title, and edition mode
        // off.
        openNewOrder(connection, newsPaperCid, serviceName, date, forceDownload, requestCode)
    }

    fun openSettings(connection: RouterFragment?) {
        // Null data means that, if settings is already on top, the router navigates up instead of
        // opening it again.
        navigateToController(connection, fragmentFactory.getSettingsControllerClass(), null)
    }

    open fun openWebPage(connection: RouterFragment?, extras: Bundle?) {
        // Unlike most screens, the web viewer is built directly from the extras rather than
        // through the factory.
        connection?.attachFragment(WebViewerFragment(extras))
    }

    abstract fun openSectionWithOptions(connection: RouterFragment?,
                                        language: HighlightItem.Language? = null,
                                        translatorSource: ArticleSource2? = null,
                                        hideTopics: Boolean = false,
                                        isArticledOpen: Boolean = false,
                                        article: Article? = null,
                                        pageStore: PageStore? = null,
                                        feedProvider: FeedProvider?)

    fun showAuthorizationFragment(fragment: RouterFragment?, args: Bundle?, requestCode: Int) {
        // Request-code handling matches showRegistration: -1 leaves args as they are, which may be
        // null.
        var arg = args
        if (requestCode != -1) {
            arg = arg ?: Bundle()
            arg.putInt("requestForResult", requestCode)
        }
        val dialog = fragmentFactory.createAuthorizationFragment(arg)
        if (DeviceUtils.isTablet()) {
            fragment?.let {
                val fragmentManager: FragmentManager? = it.childFragmentManager
                fragmentManager?.let {
                    dialog.show(fragmentManager, "AuthorizationFragment")
                }
            }
        } else {
            fragment?.addChildFragment(dialog)
        }
    }

    fun showEditPersonalInfo(fragment: RouterFragment?, args: Bundle?) {
        val dialog = fragmentFactory.createEditPersonalInfoFragment(args)
        if (DeviceUtils.isTablet()) {
            fragment?.let {
                val fragmentManager: FragmentManager? = it.childFragmentManager
                fragmentManager?.let {
                    dialog.show(fragmentManager, "EditPersonalInfoFragment")
                }
            }

        } else {
            fragment?.addChildFragment(dialog)
        }
    }

    fun showPersonalInfoDialog(fragment: RouterFragment?, args: Bundle?) {
        val dialog = fragmentFactory.createPersonalInfoFragment(args)
        if (DeviceUtils.isTablet()) {
            fragment?.let {
                val fragmentManager: FragmentManager? = it.childFragmentManager
                fragmentManager?.let {
                    dialog.show(fragmentManager, "EditPersonalInfoFragment")
                }
            }

        } else {
            fragment?.addChildFragment(dialog)
        }
    }

    /** Opens the details screen of the publication with this cid. */
    fun openPublication(connection: RouterFragment?, cid: String?) {
        // The cid is stored under the same "new_order_cid" key the order screens read.
        val fragment = fragmentFactory.createPublicationDetailsController(
            DefaultStateController.bundleOf("new_order_cid" to cid)
        )
        // Attaching under getFragmentTag lets tag-based lookups such as navigateToController's
        // back-stack scan find this fragment later.
        connection?.attachFragment(fragment, getFragmentTag(fragment))
    }

    /** Opens the channels dialog; the ids of the channels to list come in args under CHANNEL_CIDS. */
    fun showChannelsDialog(fragment: RouterFragment?, args: Bundle?) {
        // Like openCollections, this dialog is created directly and takes the caller's args as
        // they are.
        val dialog = app.hub4.OemChannelsFragment().apply { arguments = args }
        if (DeviceUtils.isTablet()) {
            fragment?.let {
                dialog.show(it.childFragmentManager, "OemChannelsFragment")
            }
        } else {
            fragment?.addChildFragment(dialog)
        }
    }

    /**
     * Opens the publications chooser (the onboarding screen, in the mode args name); its result
     * comes back under requestCode. The caller's bundle is modified in place.
     */
    fun openChoosePublications(connection: RouterFragment?, args: Bundle, requestCode: Int): BaseControllerFragment {
        // The request code is written even when it is -1, unlike the methods that skip -1.
        args.putInt("requestForResult", requestCode)
        val fragment = fragmentFactory.createOnboardingController().apply { arguments = args }
        connection?.attachFragment(fragment, getFragmentTag(fragment))
        // The controller is returned even when connection is null and nothing was attached.
        return fragment
    }

    fun openAuthorizationFragment(connection: RouterFragment?, extras: Bundle?, openDeviceManagement: Boolean): DeviceManagementFragment? {
        val webPage = appConfiguration.webPage
        val url = webPage.url
        // When the web page is set to open in the web and its URL is non-empty, a web viewer
        // replaces device management and the method returns null.
        if (webPage.openInWeb && url.isNotEmpty()) {
            openWebPage(connection, DefaultStateController.bundleOf("WEB_URL" to url))
        } else {
            val fragment = DeviceManagementFragment().apply {
                arguments = extras
            }
            // Dialog style needs both a tablet and openDeviceManagement. Any other case adds the
            // fragment as a child, even on a tablet.
            if (DeviceUtils.isTablet() && openDeviceManagement) {
                connection?.let {
                    val fragmentManager: FragmentManager? = it.childFragmentManager
                    fragmentManager?.let {
                        fragment.show(fragmentManager, "AuthorizationFragment")
                    }
                }
            } else {
                connection?.addChildFragment(fragment)
            }
            // The caller gets the fragment whether it was shown or added, so it can keep working
            // with it.
            return fragment
        }
        return null
    }

    /**
     * Greets an account just created (as a social sign-in that made a new user) with the
     * account-created message a registration ends with; null message shows that default text.
     */
    fun showWelcome(fragment: RouterFragment?, message: String?) {
        // Returns silently when there is no fragment or the fragment has no activity.
        val activity = fragment?.activity ?: return
        androidx.appcompat.app.AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
            .setMessage(message ?: activity.getString(R.string.account_created))
            .setCancelable(true)
            .setPositiveButton(R.string.btn_ok, null)
            .show()
    }

    fun showEmailConsent(fragment: RouterFragment?, targetFragment: BaseDialogFragment?) {
        val dialog = fragmentFactory.createEmailConsentFragment()
        targetFragment?.let {
            // The target is held through a WeakReference, so the consent dialog does not keep it
            // alive; its uid is stored alongside.
            dialog.targetReference = WeakReference(it)
            dialog.targetUid = targetFragment.uid
        }
        if (DeviceUtils.isTablet()) {
            fragment?.let {
                val fragmentManager: FragmentManager? = it.childFragmentManager
                fragmentManager?.let {
                    dialog.show(fragmentManager, "EmailConsentFragment")
                }
            }

        } else {
            fragment?.addChildFragment(dialog)
        }
    }

    fun openSettingsSection(connection: RouterFragment?, section: Int?) {
        val bundle = Bundle()
        // A null section becomes 1. The Bundle is never empty, so navigateToController does not
        // just navigate up: it restores an open settings controller and reloads it, or creates a
        // new one.
        bundle.putInt("open_section", section ?: 1)
        navigateToController(connection, fragmentFactory.getSettingsControllerClass(), bundle)
    }

    fun openMyLibrary(connection: RouterFragment?, intent: Intent?) {
        // Passing the Intent itself lets navigateToController read its extras and try a
        // constructor that takes an Intent.
        navigateToController(connection, fragmentFactory.getMyLibraryControllerClass(), intent)
    }

    abstract fun openCollection(connection: RouterFragment?, itemId: String, collection: Collection?, title: String)

    abstract fun openSection(connection: RouterFragment?, sectionType: String?)

    fun openNewsfeed(connection: RouterFragment?, intent: Intent?) {
        // Only the intent's extras reach the fragment; a null intent gives null arguments.
        connection?.attachFragment(fragmentFactory.createNewsfeedFragment(intent?.extras))
    }

    fun openNewsfeedFromBundle(connection: RouterFragment?, bundle: Bundle?) {
        connection?.attachFragment(fragmentFactory.createNewsfeedFragment(bundle))
    }

    abstract fun showArticleDetail(connection: RouterFragment?, article: Article?)

    fun openArticleNotice(connection: RouterFragment?, article: Article?) {
        // A null article opens nothing.
        article ?: return
        connection?.let {
            // The article fragment is added over the current screen with the shared add
            // animations.
            connection.addFragmentSimple(
                ArticleFragment().apply { this.article = article }, transition = {
                GridSpanHelper.applyAddAnimations(this)
            })
        }
    }

    /** Shares the article from the activity of connection, on the default service. */
    fun showShareDialog(connection: RouterFragment?, article: Article?) {
        // Returns when there is no router or it has no activity.
        val activity = connection?.activity ?: return
        // The article is shared through the default service from serviceManager.
        app.share.ShareHelper.share(activity, serviceManager.getDefaultService(), article)
    }

    fun shareArticle(connection: RouterFragment?, article: Article?) = showShareDialog(connection, article)

    /** The search button is hidden where openSearch would open nothing. */
    open fun isSearchHidden(context: Context?, connection: RouterFragment?): Boolean =
        !AppComponent.getInstance().config.premium.search

    /**
     * Opens search only when premium search is enabled; otherwise the call does nothing.
     * isSearchHidden checks the same flag.
     */
    fun openSearch(connection: RouterFragment?) {
        val config = AppComponent.getInstance().config
        if (config.premium.search) {
            val arg = DefaultStateController.bundleOf("search" to null)
            val fragment = fragmentFactory.createSearchFragment()
            // The search fragment is attached under its controller tag, which navigateToController
            // checks when it looks beneath a search screen.
            connection?.attachFragment(fragment, getFragmentTag(fragment))
        }
    }

    fun openFragmentWithResult(connection: RouterFragment?, extras: Bundle, requestCode: Int): BaseControllerFragment {
        val arg = extras
        // The caller's extras Bundle is modified in place when a request code is given.
        if (requestCode != -1) {
            arg.putInt("requestForResult", requestCode)
        }
        val controller = fragmentFactory.createFragmentWithResult(arg)
        // The controller is attached with a scale-and-fade entry animation and a fade exit, and it
        // is returned even when connection is null.
        connection?.attachFragment(controller, transition = {
            setCustomAnimations(R.anim.scale_fade_in, R.anim.fade_out)
        })
        return controller
    }

    fun openIssueWithService(connection: RouterFragment?, cid: String?, serviceName: String?, date: Date?) {
        // Same yyyyMMdd Locale.US formatting as openIssueOnDate, but the service name is carried
        // through.
        openIssueWithDate(
            connection,
            cid,
            serviceName,
            date?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(date) },
            -1
        )
    }

    fun openFragmentAtTop(connection: RouterFragment?, extras: Bundle, requestCode: Int) {
        val arg = extras
        // The request code goes into the caller's Bundle. The issue fragment is then added over
        // the current screen with the grid add animations.
        if (requestCode != -1) {
            arg.putInt("requestForResult", requestCode)
        }
        val fragment = fragmentFactory.createIssueFragment(arg)
        connection?.let { connection.addFragmentSimple(fragment, transition = { GridSpanHelper.applyAddAnimations(this) })
        }
    }

    /** Opens the main screen: the default controller. */
    fun openMain(connection: RouterFragment?) {
        openDefaultController(connection)
    }

    fun openHomeFragment(connection: RouterFragment?) {
        // The factory's home fragment is created with null arguments.
        connection?.attachFragment(fragmentFactory.createHomeFragment(null))
    }

    /** The start screen: the factory's home controller, under its controller tag. */
    fun openHomeController(connection: RouterFragment?) {
        // Unlike openHomeFragment, this uses the controller variant and a tag, so a repeated call
        // can be matched by tag.
        val fragment = fragmentFactory.createHomeController()
        connection?.attachFragment(fragment, getFragmentTag(fragment))
    }

    fun closeFragment(connection: RouterFragment?) {
        // Pops the router's top fragment; a null router does nothing.
        connection?.popFragment()
    }

    fun showDefaultIssues(context: Context?) {
        // The router comes from the context, and the authorization screen opens with both issue
        // flags false and no issues response.
        showIssues(findRouterFragment(context), false, false, null)
    }

    /** The publications catalog, from a view's context (the catalog paywall of an article). */
    /** Opens the publications of a filter; hideSearchBar marks a filter with no selection yet, which also shows no total count. */
    fun showPublications(connection: RouterFragment?, filter: NewspaperFilter, hideSearchBar: Boolean) {
        // The total count is shown exactly when the search bar is not hidden.
        openFilteredPublications(connection, filter, !hideSearchBar, hideSearchBar)
    }

    /** Opens the books of a book filter: the catalog page of that filter. */
    fun openBooks(connection: RouterFragment?, filter: NewspaperFilter) {
        // Books go through the catalog filter screen, with no extra flags.
        openCatalogFilter(connection, filter)
    }

    fun showPublications(context: Context?) {
        // Non-modal, unfiltered catalog, still subject to openNewspaperCatalog's config check.
        openNewspaperCatalog(findRouterFragment(context), null, false)
    }

    /** The bundle offers for the titles in args ("cids"), as payment options. */
    fun showBundleOffers(connection: RouterFragment?, args: Bundle?) {
        // The args Bundle reaches the payment options screen unchanged.
        showPaymentOptions(connection, args)
    }

    /** Sign-in to a store: the authorization screen with the "toLocalStore" flag and an offline service's SERVER_URL in args. */
    fun openStore(connection: RouterFragment?, args: Bundle?, requestCode: Int) {
        // The request code is stored only when it is not -1, as in showAuthorizationFragment.
        showAuthorizationFragment(connection, args, requestCode)
    }

    fun showAuthorization(connection: RouterFragment?) {
        // No arguments and no result requested.
        showAuthorizationFragment(connection, null, -1)
    }

    fun showIssuesFromContext(connection: Context?, issuesResponse: GetIssuesResponse?) {
        // Resolves the router from the context and passes the issues response on with both flags
        // false.
        showIssues(findRouterFragment(connection), false, false, issuesResponse)
    }

    fun showIssues(connection: RouterFragment?, shouldToLocalStore: Boolean, shouldOpenBookmarks: Boolean, issuesResponse: GetIssuesResponse?) {
        // All three keys are always written; the response entry may be null.
        val arg = Bundle()
        arg.putBoolean("toLocalStore", shouldToLocalStore)
        arg.putBoolean("open_bookmarks", shouldOpenBookmarks)
        arg.putParcelable("get_issues_result", issuesResponse)
        showAuthorizationFragment(connection, arg, -1)
    }

    /** Sign-in from any context: the authorization screen of that context's router, with the issue flags and response of showIssues. */
    @JvmOverloads
    fun openSignIn(context: Context?, shouldToLocalStore: Boolean = false, shouldOpenBookmarks: Boolean = false, issuesResponse: GetIssuesResponse? = null) {
        // Context-based variant of showIssues; through @JvmOverloads, Java callers can omit the
        // trailing defaults.
        showIssues(findRouterFragment(context), shouldToLocalStore, shouldOpenBookmarks, issuesResponse)
    }

    fun showTrialDialog(connection: RouterFragment?, response: GetIssuesResponse?, trialIssue: Boolean) {
        // The trial flag and issues response travel to the registration screen, with no request
        // code.
        val bundle = Bundle()
        bundle.putParcelable("get_issues_result", response)
        bundle.putBoolean("navigate_to_trial_dialog", trialIssue)
        showRegistration(connection, bundle, -1)
    }

    fun showLoginPrompt(connection: RouterFragment?) {
        val fragment = fragmentFactory.createLoginPromptFragment()
        // Same tablet-dialog and phone-child split as the other dialogs, applied to the login
        // prompt.
        if (DeviceUtils.isTablet()) {
            connection?.let {
                val fragmentManager: FragmentManager? = it.childFragmentManager
                fragmentManager?.let {
                    fragment.show(fragmentManager, "AuthorizationFragment")
                }
            }

        } else {
            connection?.addChildFragment(fragment)
        }
    }

    fun openLocalStoreWithExtras(connection: RouterFragment?, intent: Intent) {
        // The intent's extras pass through; a null extras Bundle gives the fragment null
        // arguments.
        connection?.attachFragment(fragmentFactory.createLocalStoreFragment(intent.extras))
    }

    fun openLocalStore(connection: RouterFragment?) {
        // Opens the local store with no arguments.
        connection?.attachFragment(fragmentFactory.createLocalStoreFragment(null))
    }

    fun openBookmarks(connection: RouterFragment?) {
        // Opens the bookmarks controller with no arguments.
        connection?.attachFragment(fragmentFactory.createBookmarksController(null))
    }

    /** The details of the book in args ("BookDetailsFragment.Book"). */
    fun openBookDetails(connection: RouterFragment?, args: Bundle?) {
        // The args Bundle is handed to the book details controller unchanged.
        connection?.attachFragment(fragmentFactory.createBookDetailsController(args))
    }

    open fun createHelper(activity: Activity): DeviceAuthorizer {
        // The default helper passes false as its second argument; subclasses may override this.
        return DeviceAuthorizer(activity, false)
    }

    fun openPremiumLanding(connection: RouterFragment?, bundle: Bundle?) {
        // When premium is disabled, the bundle goes to payment options. When it is enabled, the
        // premium landing dialog is created without arguments.
        if (!appConfiguration.premium.enabled) {
            showPaymentOptions(connection, bundle)
        } else {
            val dialog = fragmentFactory.createPremiumLandingFragment()
            if (DeviceUtils.isTablet()) {
                connection?.let {
                    val fragmentManager: FragmentManager? = it.childFragmentManager
                    fragmentManager?.let {
                        dialog.show(fragmentManager, "PremiumLandingFragment")
                    }
                }
            } else {
                connection?.addChildFragment(dialog)
            }
        }
    }


    abstract fun createDefaultIntent(): Intent?

    fun routeIntent(router: RouterFragment?, connection: RouterFragment?, tag: String?, intent: Intent) {
        // Checks run in order and the first match returns. A null tag with an explicit component
        // starts an activity from the stored context. The router parameter receives the library,
        // newsfeed and local-store screens; connection receives dialogs, orders, the campaign and
        // device management. A tag matching none of the branches does nothing.
        if (tag == null && intent.component != null) {
            context.startActivity(intent)
            return
        }
        if (tag == fragmentFactory.getAuthorizationFragmentTag()) {
            // The intent's extras are copied into a new Bundle before they go to the authorization
            // screen.
            val data = Bundle()
            data.putAll(intent.extras)
            showAuthorizationFragment(connection, data, -1)
            return
        }
        if (tag == fragmentFactory.getLocalStoreFragmentTag()) {
            val extras = intent.extras ?: Bundle()
            // The "fromOnboarding" flag is added to the extras the local store receives.
            extras.putBoolean("fromOnboarding", true)
            val wrapper = fragmentFactory.createLocalStoreFragment(extras)
            router?.attachFragment(wrapper)
            return
        }
        if (tag == fragmentFactory.getMyLibraryFragmentTag()) {
            openMyLibrary(router, intent)
            return
        }
        if (tag == fragmentFactory.getNewsfeedFragmentTag()) {
            openNewsfeed(router, intent)
            return
        }
        if (tag == fragmentFactory.getNewOrderFragmentTag()) {
            // Only the cid, the date and forceDownload are read from the intent; the service name
            // is null and no result is requested.
            val cid = intent.getStringExtra("new_order_cid")
            val date = intent.getStringExtra("new_order_date")
            val forceDownload = intent.getBooleanExtra("forceDownload", false)
            openNewOrder(connection, cid, null, date, forceDownload, -1)
            return
        }
        if (tag == fragmentFactory.getCampaignLandingFragmentTag()) {
            val id = intent.getStringExtra("id")
            if (connection != null) {
                // The campaign fragment replaces the current screen, taking only the "id" extra.
                connection.attachFragment(GiftedIssueCampaignFragment().apply {
                    arguments = DefaultStateController.bundleOf("id" to id)
                }, transition = ReplaceFragmentTransition.instance
                )
            }
            return
        }
        if (tag == fragmentFactory.getDeviceManagementFragmentTag()) {
            // openDeviceManagement is true here, so tablets get the dialog form; the returned
            // fragment is not used.
            openAuthorizationFragment(connection, intent.extras, true)
        }
    }

    fun navigateToController(connection: RouterFragment?, clazz: Class<*>, data: Any?) {
        // Intent data contributes its extras, Bundle data is used as is, and any other value,
        // including null, counts as having no arguments.
        val arguments: Bundle? = when (data) {
            is Intent -> data.extras
            is Bundle -> data
            else -> null
        }
        // true when there are no arguments apart from the force-open flag
        val shouldOpenFragment: Boolean = if (arguments != null) {
            // Example: a Bundle holding only "forceOpenFragment" has size 1, minus 1 gives 0, so
            // the result is true; a Bundle holding "open_section" gives 1, so the result is false.
            val size = arguments.size()
            (if (arguments.containsKey("forceOpenFragment")) size - 1 else size) == 0
        } else {
            true
        }
        // The tag comes from the requested class and raw data, and it is compared with tags
        // rebuilt from the fragments already present.
        val tag = getControllerTag(clazz, data)
        val fragment = connection?.topBaseFragment
        // The stack-size check guarantees that the index of the element beneath the top exists
        // before it is read.
        val opened = fragment != null && connection?.let { conn ->
            if (conn.getStackSize() > 1) {
                // When search is on top, check the fragment below it
                if (fragment::class.java.name == fragmentFactory.getSearchFragmentClass().name) {
                    // That element is cast to BaseControllerFragment to compute its tag.
                    getFragmentTag(conn.getFragmentStack()[conn.getStackSize() - 2] as BaseControllerFragment) == tag
                } else {
                    getFragmentTag(fragment) == tag
                }
            } else {
                getFragmentTag(fragment) == tag
            }
        } ?: false
        // An argument-free request for the controller already on top navigates up instead of
        // opening it again.
        if (opened && shouldOpenFragment) {
            connection?.topBaseFragment?.onNavigateUp()
            return
        }
        // Looks for any fragment in the router's child FragmentManager carrying the same tag, not
        // just the top one.
        val restore = connection?.let { conn ->
            val i = conn.childFragmentManager.fragments
                .indexOfFirst { fragment -> fragment.tag == tag }

            if (i >= 0) {
                if (i != conn.childFragmentManager.backStackEntryCount - 1) { // is not the last
                    // Example: a match at index 1 with backStackEntryCount 4 runs j = 2 and 3, so
                    // two pops are made. popBackStack is asynchronous, so the pops are queued
                    // rather than done at once.
                    for (j in i + 1 until conn.childFragmentManager.backStackEntryCount) {
                        conn.childFragmentManager.popBackStack() // pop the entries above it
                    }
                }
                true
            } else {
                false
            }
        } ?: false
        if (restore) {
            // A restored controller that was requested with arguments is reloaded; an
            // argument-free request keeps its current state.
            if (!shouldOpenFragment) {
                connection?.reloadTopFragment()
            }
            return
        }
        var controller: BaseControllerFragment? = null
        // First, a public constructor whose parameter type is exactly data's runtime class is
        // tried, such as Intent or Bundle. Constructors declared with a supertype are not found. A
        // failure is only logged.
        if (data != null) {
            try {
                controller = clazz.getConstructor(*arrayOf<Class<*>?>(data::class.java)).newInstance(data) as BaseControllerFragment
            } catch (e: Exception) {
                Logger.tag("PageController")
                Logger.error(e)
            }
        }
        try {
            // Falls back to the public no-argument constructor. When both attempts fail, the
            // errors are logged and nothing is attached.
            if (controller == null) {
                controller = clazz.getConstructor().newInstance() as BaseControllerFragment
            }
        } catch (e: Exception) {
            Logger.tag("PageController")
            Logger.error(e)
        }
        // The controller is attached under the computed tag so later calls can match it by tag.
        controller?.also { ctr ->
            connection?.attachFragment(
                ctr, tag
            )
        }
    }

    abstract fun openFeedSection(connection: RouterFragment?, item: HomeFeedSection?)

    abstract fun openFeedSectionWithTag(connection: RouterFragment?, item: HomeFeedSection?, tag: String?)

    fun getFragmentTag(fragment: BaseControllerFragment): String {
        // The tag comes from the fragment's runtime class and its current arguments Bundle, which
        // act as the data.
        return getControllerTag(fragment::class.java, fragment.arguments)
    }

    abstract fun getControllerTag(clazz: Class<*>, data: Any?): String

    fun createItemIntent(item: IssueItem): Intent {
        // A LibraryDocument opens the document reader keyed by getId2; any other item opens the
        // newspaper view keyed by metadata.id. Both intents set CLEAR_TOP and NEW_TASK, so they
        // can be started from a non-Activity context and clear activities above an existing
        // instance.
        return if (item is LibraryDocument) {
            Intent(
                context,
                fragmentFactory.getDocumentReaderActivityClass()
            ).putExtra("issue_id", item.getMetadata().getId2())
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)

        } else {
            Intent(context, fragmentFactory.getNewspaperViewClass()).putExtra("issue_id", item.metadata.id)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    fun createBookIntent(book: Book?, isSample: Boolean?): Intent {
        // The book and the sample flag travel as extras to the book reader, with the same
        // CLEAR_TOP and NEW_TASK flags as issue intents.
        return Intent(context, fragmentFactory.getBookReaderActivityClass())
            .putExtra("book", book)
            .putExtra("is_sample", isSample)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    fun hasFragmentOfClass(searchClass: Class<*>?, router: RouterFragment?): Boolean {
        // A null router returns false.
        if (router != null) {
            val size = router.getFragmentStack().size
            for (i in 0 until size) {
                // The comparison uses class identity, so subclasses of searchClass do not match,
                // and a null searchClass matches nothing.
                if (router.getFragmentStack()[i].javaClass === searchClass) {
                    return true
                }
            }
        }
        return false
    }

    fun isControllerOpen(context: Context?, container: RouterFragment?): Boolean {
        val activityClass = fragmentFactory.getPrimaryControllerClass()
        // The three routers are checked in order: the host's secondary fragment, its main router,
        // then the given container. The check stops at the first router that holds the primary
        // controller.
        return hasFragmentOfClass(activityClass, findTopRouterFragment(context)) ||
                hasFragmentOfClass(activityClass, findRouterFragment(context)) ||
                hasFragmentOfClass(activityClass, container)
    }

    fun createIssueBundle(title: String?, issueCID: String?, date: String?, serviceName: String?, withBackPageview: Boolean): Bundle {
        // These keys are what the issue screen reads. The date is the yyyyMMdd string that
        // createIssueArgs produces.
        val issueBundle = Bundle()
        issueBundle.putString("issue_title", title)
        issueBundle.putString("issue_cid", issueCID)
        issueBundle.putString("issue_date", date)
        issueBundle.putString("issue_service_name", serviceName)
        issueBundle.putBoolean("issue_back_pageview", withBackPageview)
        return issueBundle
    }

    /** The issue bundle with its date given as a Date, formatted yyyyMMdd as the readers of "issue_date" parse it. */
    fun createIssueArgs(title: String?, issueCID: String?, date: Date?, serviceName: String?, withBackPageview: Boolean): Bundle =
        createIssueBundle(title, issueCID, date?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) }, serviceName, withBackPageview)

    /** Opens the issue's text view from the given arguments, on top of the current screen. */
    fun showTextView(connection: RouterFragment?, extras: Bundle, requestCode: Int) =
        openFragmentAtTop(connection, extras, requestCode)

    fun createSharedObjectBundle(issueUid: String?, sharedObject: Any): Bundle {
        val issueBundle = Bundle()
        issueBundle.putString("issue_article_id", issueUid)
        // The receiver looks the object up in sharedObjects using the int stored here. An object
        // whose hashCode is 42 is stored under key 42 and its bundle carries 42.
        issueBundle.putInt("shared_object_key", sharedObject.hashCode())
        sharedObjects[sharedObject.hashCode()] = sharedObject
        return issueBundle
    }

    companion object {

        /**
         * Lets Java code reach the companion as a static field.
         */
        @JvmField
        val resolver: Companion = this

        @JvmStatic
        fun getActivity(context: Context?): Activity = findActivity<Activity>(context) as Activity

        @JvmStatic
        fun unwrapActivity(context: Context?): Activity? = findActivity(context)

        @JvmStatic
        fun routerFragmentOf(context: Context?): RouterFragment? = findRouterFragment(context)

        @JvmStatic
        fun navigateHome(navigator: PageNavigator, context: Context?) {
            navigator.showHome(findRouterFragment(context))
        }

        @JvmStatic
        fun <T : Activity> findActivity(context: Context?): T? {
            // Walks baseContext links recursively until it finds an Activity. The cast to T is
            // unchecked, so a type mismatch surfaces only where the result is used.
            @Suppress("UNCHECKED_CAST")
            return if (context is Activity) {
                context as T
            } else if (context is ContextWrapper) {
                findActivity<T>(context.baseContext)
            } else null
        }

        @JvmStatic
        fun findRouterFragment(context: Context?): RouterFragment? {
            // Returns the host's main router, or null when no host is found.
            val host = findHost(context)
            return host?.getRouterFragment()
        }

        @JvmStatic
        fun findTopRouterFragment(context: Context?): RouterFragment? {
            val host = findHost(context)
            // The host's secondary fragment serves as the top router that isControllerOpen checks
            // first.
            return host?.getSecondaryFragment()
        }

        fun findHost(context: Context?): NavigationHost? {
            // A context that is itself a NavigationHost is returned directly. Otherwise the search
            // starts from its baseContext, not from the wrapper itself. The Activity found there
            // is cast to NavigationHost, and a null result passes through as null.
            return if (context is NavigationHost) {
                context
            } else if (context is ContextWrapper) {
                findActivity<Activity>(context.baseContext) as NavigationHost?
            } else null
        }
    }

}
