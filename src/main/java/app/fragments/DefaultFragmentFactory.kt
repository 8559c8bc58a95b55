/*
 * Maps each navigation destination of the NavigationContract to a concrete fragment or activity
 * class, choosing among variants from AppConfiguration flags and, for sign-in and sign-up, from
 * the ExternalSystemsManager. Most factories create a fragment, attach the caller's Bundle as its
 * arguments and return it. Many delegate to one another, so createHomeController,
 * createCatalogController and createLocalStoreFragment can all end in createDefaultFragment.
 * Destinations without a screen throw NotImplementedError when called, or RuntimeException in the
 * case of booksClass. The prepare, reset and open methods have empty bodies, and no state is kept
 * beyond the two constructor values.
 */
package app.fragments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.about.AboutFragment
import app.account.AccountFragment
import app.account.AccountLegacyFragment
import app.auth3.AuthRedirectFragment
import app.auth3.LoginFragment
import app.auth3.PianoLoginFragment
import app.books.ExternalSystemsManager
import app.catalog.Article
import app.collections2.CollectionsFragment
import app.comments2.CommentsDialog
import app.hub3.LocalStoreHubFragment
import app.hub3.PublicationDetailsFragment
import app.hub3.PublicationsFragment
import app.hub3.PublicationsHubFragment
import app.hub3.PublicationsListFragment
import app.hub4.OemChannelsFragment
import app.listeners.AuthorizationFragment
import app.listeners.EmailConsentFragment
import app.more.FreeTrialExpiredFragment
import app.more.MoreFragment
import app.more.MyLibraryFragment
import app.more.MyLibraryFragment2
import app.more.OemOrderFragment
import app.onboarding.OemOnboardingFragment
import app.payment3.PremiumConfirmationFragment
import app.publications.ArticleListFragment
import app.publications.HomeMultipleRssFragment
import app.welsavan.PublicationsSearchFragment
import app.radio2.RadioFragment
import app.registration.RegistrationFragment
import app.registration.RequestUserInfoFragment
import app.remoteconfig.AppConfiguration
import app.welsavan.PublicationsSearchFragment as SearchFragment
import app.signin2.SignInFragment
import app.ui.AccountsFragment
import app.ui.ChangePasswordFragment
import app.ui.EditPersonalInfoFragment
import app.ui.navigation.NavigationContract
import app.payment.PaymentOptionsFragment
import app.web.WebFragment
import app.webviewer.BaseControllerFragment
import app.webviewer.BaseDialogFragment
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.signin2.SignInActivity
import collections.CollectionFragment
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.documents.DocumentReaderActivity
import com.evsanor.pressreader.android.oem.Main
import homefeed.HomeFeedFragment
import settings2.SettingsFragment
import subscriptions2.MySubscriptionsFragment

/**
 * Both constructor values are read inside each factory call rather than copied at construction.
 * accountManager is consulted only for the single-sign-in check in the authorization and
 * registration choices.
 */
class DefaultFragmentFactory(
    val settings: AppConfiguration,
    val accountManager: ExternalSystemsManager
) : NavigationContract {

    /**
     * prepare, reset and prepareNewOrder have empty bodies, so calling them in any order has no
     * effect on later factory calls.
     */
    override fun prepare() {}

    override fun reset() {}

    override fun prepareNewOrder() {
    }

    /**
     * Picks the home screen from navigationSettings; the branches are tested top to bottom and the
     * first match wins. Example: homeMode None with publicationDetailsEnabled true gives
     * PublicationDetailsFragment even when publicationsHubEnabled is also true. Example: homeMode
     * None with both flags false moves on to the layout check, and a layout that isLayoutV2
     * rejects ends in ArticleListFragment. args may be null and is passed on unchanged.
     */
    fun createDefaultFragment(args: Bundle?): BaseControllerFragment {
        val navigationSettings = settings.navigationSettings
        return when {
            navigationSettings.homeMode == AppConfiguration.HomeMode.None && navigationSettings.publicationDetailsEnabled ->
                PublicationDetailsFragment.newInstance(args)

            // Reached only when homeMode is None and publication details are off; the hub flag
            // then selects PublicationsFragment.
            navigationSettings.homeMode == AppConfiguration.HomeMode.None && !navigationSettings.publicationDetailsEnabled && navigationSettings.publicationsHubEnabled ->
                PublicationsFragment().apply {
                    arguments = args
                }

            // Tested for every homeMode, including None when neither of the two flags above picked
            // a screen.
            AppConfiguration.LayoutType.Companion.isLayoutV2(navigationSettings.homeLayout) -> HomeMultipleRssFragment().apply {
                arguments = args
            }

            else -> ArticleListFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * These getters return classes, not instances, and feed the get...Class overrides further
     * down: mainFragmentClass backs getDefaultControllerClass and secondaryClass backs
     * getMyLibraryControllerClass.
     */
    val mainFragmentClass: Class<*>
        get() = MoreFragment::class.java

    val secondaryClass: Class<*>
        get() = MyLibraryFragment::class.java

    val accountClass: Class<*>
        get() = PublicationsHubFragment::class.java

    /**
     * Throws on every read, so getBookReaderActivityClass, which returns this value, throws as
     * well.
     */
    val booksClass: Class<*>
        get() = throw RuntimeException("Not supported")

    /**
     * SearchFragment is an import alias of PublicationsSearchFragment, so this is the same class
     * that createNewspaperCatalogFragment and createSearchController instantiate.
     */
    val searchClass: Class<*>
        get() = SearchFragment::class.java

    /**
     * This factory and the other throwing ones fail at call time instead of returning null. A
     * caller that reaches one crashes unless it catches NotImplementedError.
     */
    fun createHotspotFragment(): BaseControllerFragment = throw NotImplementedError("Hotspot map not supported")

    fun createHotspotMapFragment(): DialogFragment = throw NotImplementedError("Hotspot map not supported")

    fun createBooksListFragment(): BaseControllerFragment =
        throw NotImplementedError("Books not supported in oem.")

    override fun createPublicationDetailsController(args: Bundle?): BaseControllerFragment {
        return PublicationDetailsFragment.newInstance(args)
    }

    override fun createTranslationFragment(): BaseControllerFragment =
        throw NotImplementedError("Auto translation not supported in oem.")

    /**
     * FreeTrialExpiredFragment receives args only through its constructor. Most other factories
     * here instead assign arguments after construction.
     */
    override fun createFreeTrialFragment(args: Bundle?): BaseControllerFragment = FreeTrialExpiredFragment(args)

    /**
     * Packs filter and showVertical into a new Bundle under the keys filter and onlyTitles; a null
     * filter is stored as a null parcelable. createCatalogFilterFragment passes false for
     * showVertical, and createPublicationsController passes its embedded flag.
     */
    override fun createNewspaperCatalogFragment(
        filter: NewspaperFilter?,
        showVertical: Boolean
    ): BaseControllerFragment {
        val bundle = Bundle()
        bundle.putParcelable("filter", filter)
        bundle.putBoolean("onlyTitles", showVertical)
        return PublicationsSearchFragment(bundle)
    }

    override fun createAboutFragment(): AboutFragment = AboutFragment()

    /**
     * The same Bundle goes both to the constructor and to arguments, exactly as in
     * createOrderFragment.
     */
    override fun createNewOrderFragment(arguments: Bundle?): BaseControllerFragment =
        OemOrderFragment(arguments).apply {
            this.arguments = arguments
        }

    /**
     * With the local store disabled, this falls back to createDefaultFragment with the same args.
     * createHomeController, which passes null, and createCatalogController then get whichever home
     * screen the navigation settings select.
     */
    override fun createLocalStoreFragment(args: Bundle?): BaseControllerFragment {
        if (!settings.isLocalStoreEnabled) {
            return createDefaultFragment(args)
        } else {
            return LocalStoreHubFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Returns a BaseDialogFragment rather than a controller, and is a plain member, not an
     * override of the contract.
     */
    fun createNewsFragment(args: Bundle?): BaseDialogFragment =
        OemChannelsFragment().apply {
            arguments = args
        }

    override fun createHomeFragment(args: Bundle?): BaseControllerFragment =
        MyLibraryFragment2().apply {
            arguments = args
        }

    /** The start's home: the catalogue hub (the Browse tab's screen). */
    override fun createHomeController(): BaseControllerFragment = createLocalStoreFragment(null)

    /**
     * Builds the fragment through reflection on the public no-argument constructor, so
     * PublicationsHubFragment needs one or getConstructor throws. The cast throws
     * ClassCastException if that class is not a BaseControllerFragment. The opened_from_downloaded
     * flag is always false here. createSearchFragment returns this fragment.
     */
    fun createDownloadedFragment(): BaseControllerFragment {
        val bundle = Bundle()
        bundle.putBoolean("opened_from_downloaded", false)
        val fragment = PublicationsHubFragment::class.java.getConstructor().newInstance() as BaseControllerFragment
        fragment.arguments = bundle
        return fragment
    }

    override fun createChangePasswordDialog(): DialogFragment = ChangePasswordFragment()

    /**
     * createDialogFragment and createPremiumLandingFragment both build
     * PremiumConfirmationFragment; only this one passes args.
     */
    override fun createDialogFragment(args: Bundle?): DialogFragment =
        PremiumConfirmationFragment().apply {
            arguments = args
        }

    /**
     * Chooses the sign-in screen by the first matching rule: single sign-in, then a non-empty
     * customLoginUrl, then pianoEnabled, then authRedirectEnabled, else AuthorizationFragment.
     * Example: signInEnabled true with isSingleSignInOnly false and a non-empty customLoginUrl
     * gives LoginFragment, even if pianoEnabled is also true. createLoginPromptFragment calls this
     * with null args.
     */
    override fun createAuthorizationFragment(args: Bundle?): BaseDialogFragment {
        return when {
            settings.readerSettings.signInEnabled && accountManager.isSingleSignInOnly ->
                SignInFragment().apply {
                    arguments = args
                }

            settings.navigationSettings.customLoginUrl.isNotEmpty() ->
                LoginFragment().apply {
                    arguments = args
                }

            settings.readerSettings.pianoEnabled ->
                PianoLoginFragment().apply {
                    arguments = args
                }

            settings.readerSettings.authRedirectEnabled ->
                AuthRedirectFragment().apply {
                    arguments = args
                }

            else ->
                AuthorizationFragment().apply {
                    arguments = args
                }
        }
    }

    /**
     * Applies the same ordered rules as createAuthorizationFragment and differs only in the
     * fallback, RegistrationFragment. Reordering the rules in one of the two methods without the
     * other makes login and sign-up pick different screens for the same settings.
     */
    override fun createRegistrationFragment(args: Bundle?): BaseDialogFragment =
        when {
            settings.readerSettings.signInEnabled && accountManager.isSingleSignInOnly ->
                SignInFragment().apply {
                    arguments = args
                }

            settings.navigationSettings.customLoginUrl.isNotEmpty() ->
                LoginFragment().apply {
                    arguments = args
                }

            settings.readerSettings.pianoEnabled ->
                PianoLoginFragment().apply {
                    arguments = args
                }

            settings.readerSettings.authRedirectEnabled ->
                AuthRedirectFragment().apply {
                    arguments = args
                }

            else ->
                RegistrationFragment().apply {
                    arguments = args
                }
        }

    /**
     * Wraps url in a one-entry Bundle under WebFragment.ARG_URL; a null url is stored as a null
     * value.
     */
    override fun createWebPageFragment(url: String?): DialogFragment = WebFragment().apply { arguments = bundleOf(WebFragment.ARG_URL to url) }

    /**
     * The comment text and newspaperMode travel in the arguments Bundle. The Article is set as a
     * property on the instance, so it is not part of that Bundle.
     */
    override fun createCommentsDialog(article: Article, comment: String?, newspaperMode: Boolean): CommentsDialog =
        CommentsDialog().apply {
            arguments = bundleOf(
                "comment" to comment,
                "newspaper_mode" to newspaperMode
            )
            this.article = article
        }

    /**
     * accountScreenEnabled true gives AccountFragment, false gives AccountLegacyFragment; both
     * receive the same args.
     */
    override fun createProfileFragment(args: Bundle?): DialogFragment =
        if (settings.navigationSettings.accountScreenEnabled) {
            AccountFragment().apply {
                arguments = args
            }
        } else {
            AccountLegacyFragment().apply {
                arguments = args
            }
        }

    override fun createEditPersonalInfoFragment(args: Bundle?): DialogFragment =
        EditPersonalInfoFragment().apply {
            arguments = args
        }

    /**
     * Returns OemOnboardingFragment carrying args; createOnboardingController builds the same
     * class with no arguments.
     */
    override fun createFragmentWithResult(args: Bundle?): BaseControllerFragment {
        return OemOnboardingFragment().apply {
            arguments = args
        }
    }

    fun createOffersFragment(args: Bundle?): DialogFragment =
        CollectionsFragment().apply {
            arguments = args
        }

    // The issue and shared-object bundles (PageNavigator.createIssueBundle/createSharedObjectBundle)
    // are read only by the listen player, which RadioFragment starts from its arguments.
    override fun createIssueFragment(args: Bundle?): BaseControllerFragment = createRadioController(args)

    fun createBooksFragment(): BaseControllerFragment = throw NotImplementedError("Books not supported in oem.")

    override fun createFilteredCatalogController(filter: NewspaperFilter): BaseControllerFragment =
        throw NotImplementedError("Books not supported in oem.")

    /**
     * Stores id under service_id, with a null id stored as a null value. createIssueController
     * delegates here.
     */
    override fun createFragment(id: Long?): BaseControllerFragment {
        return AccountsFragment().apply {
            arguments = bundleOf("service_id" to id)
        }
    }

    /**
     * anonymous is stored under haveIssues and showVertical under onlyTitles.
     * createNewspaperListController passes its embedded argument as anonymous and its showHeader
     * argument as showVertical.
     */
    override fun createFilteredPublicationsFragment(
        filter: NewspaperFilter,
        anonymous: Boolean,
        showVertical: Boolean
    ): BaseControllerFragment = PublicationsListFragment().apply {
        arguments = bundleOf(
            "filter" to filter,
            "haveIssues" to anonymous,
            "onlyTitles" to showVertical
        )
    }

    /**
     * RadioFragment receives args unchanged; createIssueFragment forwards here.
     */
    override fun createRadioController(args: Bundle?): BaseControllerFragment =
        RadioFragment().apply {
            arguments = args
        }

    override fun createPersonalInfoFragment(args: Bundle?): DialogFragment =
        RequestUserInfoFragment().apply {
            arguments = null
        }

    override fun createEmailConsentFragment(): BaseDialogFragment = EmailConsentFragment()

    /**
     * prepareMyLibrary and the open methods that follow have empty bodies, so calling them has no
     * effect in this factory.
     */
    override fun prepareMyLibrary() {}

    override fun openHome() {}

    override fun openSettings() {}

    override fun openSignIn() {}

    override fun openDownloads() {}

    override fun openBookmarks() {}

    override fun openSearch() {}

    override fun openSubscriptions() {}

    /**
     * There are two createFragment overloads: this one, taking a Bundle, goes to
     * createDefaultFragment, while the one taking a Long id builds AccountsFragment. A bare null
     * argument is ambiguous between them, so callers must give the argument a type.
     */
    override fun createFragment(bundle: Bundle?): BaseControllerFragment = createDefaultFragment(bundle)

    override fun createControllerFragment(bundle: Bundle?): BaseControllerFragment = createDefaultFragment(bundle)

    override fun getDefaultControllerClass(): Class<*> = mainFragmentClass

    override fun getMyLibraryControllerClass(): Class<*> = secondaryClass

    override fun getSearchFragmentClass(): Class<*> = searchClass

    /**
     * getPrimaryControllerClass and getSearchFragmentClass return the same class.
     */
    override fun getPrimaryControllerClass(): Class<*> = searchClass

    /**
     * Reading booksClass throws, so this method never returns normally.
     */
    override fun getBookReaderActivityClass(): Class<*> = booksClass

    override fun getSettingsControllerClass(): Class<*> = SettingsFragment::class.java

    override fun getDebugControllerClass(): Class<*> = SettingsFragment::class.java

    /**
     * The main, settings and onboarding activity getters all resolve to Main.
     */
    override fun getMainActivityClass(): Class<*> = Main::class.java

    override fun getSettingsActivityClass(): Class<*> = Main::class.java

    override fun getOnboardingActivityClass(): Class<*> = Main::class.java

    override fun getAuthActivityClass(): Class<*> = SignInActivity::class.java

    override fun getReaderActivityClass(): Class<*> = NewspaperView::class.java

    override fun getNewspaperViewClass(): Class<*> = NewspaperView::class.java

    override fun getDocumentReaderActivityClass(): Class<*> = DocumentReaderActivity::class.java

    /**
     * Each tag is a fixed literal, independent of the class actually created. For example, this
     * factory creates LocalStoreHubFragment or the default fragment for the local store, yet the
     * tag is LocalStoreFragment.
     */
    override fun getAuthorizationFragmentTag(): String = "AuthorizationFragment"

    override fun getLocalStoreFragmentTag(): String = "LocalStoreFragment"

    override fun getMyLibraryFragmentTag(): String = "MyLibraryFragment"

    override fun getNewsfeedFragmentTag(): String = "NewsfeedFragment"

    override fun getNewOrderFragmentTag(): String = "NewOrderFragment"

    override fun getCampaignLandingFragmentTag(): String = "CampaignLandingFragment"

    override fun getDeviceManagementFragmentTag(): String = "DeviceManagementFragment"

    /**
     * Built the same way as createNewOrderFragment: the bundle goes to both the constructor and
     * arguments.
     */
    override fun createOrderFragment(bundle: Bundle?): BaseControllerFragment =
        OemOrderFragment(bundle).apply {
            arguments = bundle
        }

    /**
     * Delegates to createLocalStoreFragment, so the result depends on isLocalStoreEnabled and, if
     * that is off, on the home settings.
     */
    override fun createCatalogController(bundle: Bundle?): BaseControllerFragment = createLocalStoreFragment(bundle)

    override fun createCatalogFilterFragment(filter: NewspaperFilter?): BaseControllerFragment =
        createNewspaperCatalogFragment(filter, false)

    override fun createPublicationsController(filter: NewspaperFilter?, embedded: Boolean): BaseControllerFragment =
        createNewspaperCatalogFragment(filter, embedded)

    override fun createNewspaperListController(filter: NewspaperFilter, embedded: Boolean, showHeader: Boolean): BaseControllerFragment =
        createFilteredPublicationsFragment(filter, embedded, showHeader)

    override fun createPaymentOptionsFragment(bundle: Bundle?): BaseDialogFragment =
        PaymentOptionsFragment().apply {
            arguments = bundle
        }

    override fun createPremiumLandingFragment(): BaseDialogFragment = PremiumConfirmationFragment()

    /**
     * Passes null args, so whichever sign-in fragment is chosen starts without arguments.
     */
    override fun createLoginPromptFragment(): BaseDialogFragment = createAuthorizationFragment(null)

    override fun createRegistrationDialog(bundle: Bundle?): DialogFragment = createRegistrationFragment(bundle)

    override fun createEditPersonalInfo(bundle: Bundle?): DialogFragment = createEditPersonalInfoFragment(bundle)

    /**
     * createSettingsFragment, createSettingsController and createMainFragment each return a new
     * SettingsFragment with no arguments.
     */
    override fun createSettingsFragment(): BaseControllerFragment = SettingsFragment()

    override fun createSettingsController(): BaseControllerFragment = createSettingsFragment()

    override fun createMainFragment(): BaseControllerFragment = SettingsFragment()

    override fun createNewsfeedFragment(bundle: Bundle?): BaseControllerFragment =
        HomeFeedFragment().apply {
            arguments = bundle
        }

    /** The search of stories and publications (openSearch): tabs of results, suggestions and history. */
    override fun createSearchFragment(): BaseControllerFragment = createDownloadedFragment()

    /**
     * A null bundle is replaced by an empty one, so the search fragment always gets a non-null
     * Bundle in its constructor.
     */
    override fun createSearchController(bundle: Bundle?): BaseControllerFragment = SearchFragment(bundle ?: Bundle())

    override fun createLibraryController(): BaseControllerFragment = MyLibraryFragment()

    /**
     * Downloads map to createHomeFragment, which returns MyLibraryFragment2 carrying the same
     * bundle.
     */
    override fun createDownloadsController(bundle: Bundle?): BaseControllerFragment = createHomeFragment(bundle)

    override fun createOnboardingController(): BaseControllerFragment = OemOnboardingFragment()

    override fun createIssueController(id: Long?): BaseControllerFragment = createFragment(id)

    override fun createAccountController(bundle: Bundle?): BaseControllerFragment =
        AccountsFragment().apply {
            arguments = bundle
        }

    override fun createSubscriptionController(bundle: Bundle?): BaseControllerFragment =
        MySubscriptionsFragment().apply {
            arguments = bundle
        }

    override fun createCollectionController(bundle: Bundle?): BaseControllerFragment =
        CollectionFragment().apply {
            arguments = bundle
        }

    /**
     * Destinations the OEM build has no screen for, like the hotspot and books factories above.
     */
    override fun createBookmarksController(bundle: Bundle?): BaseControllerFragment =
        throw NotImplementedError("Bookmarks not supported in oem.")

    /**
     * Throws NotImplementedError for any bundle, including null.
     */
    override fun createBookDetailsController(bundle: Bundle?): BaseControllerFragment =
        throw NotImplementedError("Books not supported in oem.")

    override fun createNotificationsController(): BaseControllerFragment =
        throw NotImplementedError("Notifications not supported in oem.")

    override fun createExploreController(): BaseControllerFragment = throw NotImplementedError("Explore not supported in oem.")

    override fun createExploreFragment(): DialogFragment = throw NotImplementedError("Explore not supported in oem.")

    override fun createFollowersFragment(bundle: Bundle?): DialogFragment =
        throw NotImplementedError("Followers not supported in oem.")

    override fun createArticleFragment(bundle: Bundle?): DialogFragment = throw NotImplementedError("Not supported in oem.")

    override fun createIssuesFragment(bundle: Bundle?): DialogFragment = throw NotImplementedError("Not supported in oem.")

    override fun createLibraryFragment(): DialogFragment = throw NotImplementedError("Not supported in oem.")

    override fun createTopicFragment(bundle: Bundle?): DialogFragment = throw NotImplementedError("Topics not supported in oem.")

    override fun createStoryFragment(bundle: Bundle?): DialogFragment = throw NotImplementedError("Stories not supported in oem.")

    override fun createPopupDialog(bundle: Bundle?): BaseDialogFragment = throw NotImplementedError("Not supported in oem.")

    override fun createMenuDialog(): BaseDialogFragment = throw NotImplementedError("Not supported in oem.")

    /**
     * Like the other open methods, these have empty bodies; only the create and get methods
     * produce anything.
     */
    override fun openNotifications() {}

    override fun openHelp() {}

    override fun openAbout() {}

    override fun openFeedback() {}

    override fun openMyLibrary() {}

    override fun openLocalStore() {}

    override fun openHotspotMap() {}

    override fun openNewsfeed() {}

    override fun openCampaign() {}
}
