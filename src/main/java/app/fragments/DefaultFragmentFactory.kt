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
import app.publication.ui.PublicationFragment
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
import app.web.WebFragment
import app.webviewer.BaseControllerFragment
import app.webviewer.BaseDialogFragment
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class DefaultFragmentFactory(
    val settings: AppConfiguration,
    val accountManager: ExternalSystemsManager
) : NavigationContract {

    override fun onInit() {}

    override fun onLogout() {}

    override fun onClear() {
    }

    override fun createDefaultFragment(args: Bundle?): BaseControllerFragment {
        val navigationSettings = settings.navigationSettings
        // Branches are tried in order and the first match wins. With homeMode None and
        // publicationDetailsEnabled, the details screen is used whatever publicationsHubEnabled
        // says.
        return when {
            navigationSettings.homeMode == AppConfiguration.HomeMode.None && navigationSettings.publicationDetailsEnabled ->
                PublicationDetailsFragment.factory.create(args)

            // Reached only when details are disabled. With homeMode None and both flags false, the
            // choice falls through to the layout check below.
            navigationSettings.homeMode == AppConfiguration.HomeMode.None && !navigationSettings.publicationDetailsEnabled && navigationSettings.publicationsHubEnabled ->
                PublicationsFragment().apply {
                    arguments = args
                }

            // Any home mode that is not None also reaches this check. Layout V2 gets the multi-RSS
            // home, and everything else gets the article list.
            AppConfiguration.LayoutType.Companion.isLayoutV2(navigationSettings.homeLayout) -> HomeMultipleRssFragment().apply {
                arguments = args
            }

            else -> ArticleListFragment().apply {
                arguments = args
            }
        }
    }

    override val mainFragmentClass: Class<*>
        get() = MoreFragment::class.java

    override val secondaryClass: Class<*>
        get() = MyLibraryFragment::class.java

    override val accountClass: Class<*>
        get() = PublicationsHubFragment::class.java

    /**
     * Reading this property always throws, so callers must not query it in this configuration.
     */
    override val booksClass: Class<*>
        get() = throw RuntimeException("Not supported")

    override val searchClass: Class<*>
        get() = SearchFragment::class.java

    /**
     * The hotspot, books and translation factories always throw NotImplementedError. Navigation
     * must not offer these destinations.
     */
    override fun createHotspotFragment(): BaseControllerFragment = throw NotImplementedError("Hotspot map not supported")

    override fun createHotspotMapFragment(): DialogFragment = throw NotImplementedError("Hotspot map not supported")

    override fun createBooksListFragment(): BaseControllerFragment =
        throw NotImplementedError("Books not supported in oem.")

    override fun createPublicationDetailsController(args: Bundle?): BaseControllerFragment {
        return PublicationDetailsFragment.newInstance(args)
    }

    override fun createTranslationFragment(): BaseControllerFragment =
        throw NotImplementedError("Auto translation not supported in oem.")

    override fun createPlaceholderFragment(args: Bundle?): BaseControllerFragment = FreeTrialExpiredFragment(args)

    override fun createFilteredFragment(
        filter: NewspaperFilter?,
        showVertical: Boolean
    ): BaseControllerFragment {
        val bundle = Bundle()
        // filter may be null. The bundle then holds a null under "filter", and the "onlyTitles"
        // key carries showVertical.
        bundle.putParcelable("filter", filter)
        bundle.putBoolean("onlyTitles", showVertical)
        return PublicationsSearchFragment(bundle)
    }

    override fun createSearchFragment(): BaseControllerFragment = AboutFragment()

    override fun createCatalogFragment(arguments: Bundle?): BaseControllerFragment =
        OemOrderFragment().apply {
            this.arguments = arguments
        }

    override fun createBrowseFragment(args: Bundle?): BaseControllerFragment {
        // When the local store is disabled, Browse falls back to the default home screen with the
        // same args. It then follows the same branch order as createDefaultFragment.
        if (!settings.isLocalStoreEnabled) {
            return createDefaultFragment(args)
        } else {
            return LocalStoreHubFragment().apply {
                arguments = args
            }
        }
    }

    override fun createNewsFragment(args: Bundle?): BaseControllerFragment =
        OemChannelsFragment().apply {
            arguments = args
        }

    override fun createHomeFragment(args: Bundle?): BaseControllerFragment =
        MyLibraryFragment2().apply {
            arguments = args
        }

    override fun createDownloadedFragment(): BaseControllerFragment {
        val bundle = Bundle()
        // The flag is always false here. The hub therefore never sees itself as opened from the
        // downloaded tab through this factory.
        bundle.putBoolean("opened_from_downloaded", false)
        // Created by reflection, which needs a public no-arg constructor. Without one, this fails
        // only at runtime with NoSuchMethodException.
        val fragment = PublicationsHubFragment::class.java.getConstructor().newInstance() as BaseControllerFragment
        fragment.arguments = bundle
        return fragment
    }

    override fun createFavoritesFragment(): DialogFragment = ChangePasswordFragment()

    override fun createSettingsFragment(args: Bundle?): DialogFragment =
        PremiumConfirmationFragment().apply {
            arguments = args
        }

    override fun createPrimaryFragment(args: Bundle?): BaseDialogFragment {
        return when {
            // Login precedence is single sign-in, then custom login URL, then Piano, then auth
            // redirect. createLegacyMainFragment uses the same order and differs only in its
            // fallback.
            settings.readerSettings.signInEnabled && accountManager.isSingleSignInOnly ->
                SignInFragment().apply {
                    arguments = args
                }

            // An empty URL means no custom login, so only a non-empty value selects LoginFragment.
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

    override fun createLegacyMainFragment(args: Bundle?): DialogFragment =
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

    override fun createWebFragment(url: String?): DialogFragment = WebFragment()

    override fun createCommentsFragment(article: Article, comment: String?, newspaperMode: Boolean): CommentsDialog =
        CommentsDialog().apply {
            // The arguments carry only the comment and the mode. The article is set as a property
            // and is not part of the arguments bundle.
            arguments = bundleOf(
                "comment" to comment,
                "newspaper_mode" to newspaperMode
            )
            this.article = article
        }

    override fun createLibraryFragment(args: Bundle?): DialogFragment =
        if (settings.navigationSettings.accountScreenEnabled) {
            AccountFragment().apply {
                arguments = args
            }
        } else {
            AccountLegacyFragment().apply {
                arguments = args
            }
        }

    override fun createSectionFragment(args: Bundle?): DialogFragment =
        EditPersonalInfoFragment().apply {
            arguments = args
        }

    override fun createIssuesFragment(args: Bundle?): BaseControllerFragment {
        return OemOnboardingFragment().apply {
            arguments = args
        }
    }

    override fun createOffersFragment(args: Bundle?): DialogFragment =
        CollectionsFragment().apply {
            arguments = args
        }

    override fun createTextFragment(args: Bundle?): BaseControllerFragment = PublicationFragment(args)

    override fun createBooksFragment(): BaseControllerFragment = throw NotImplementedError("Books not supported in oem.")

    override fun createBookFilterFragment(filter: NewspaperFilter): BaseControllerFragment =
        throw NotImplementedError("Books not supported in oem.")

    override fun createServiceFragment(id: Long?): BaseControllerFragment {
        return AccountsFragment().apply {
            // id may be null, and bundleOf then stores null under "service_id".
            arguments = bundleOf("service_id" to id)
        }
    }

    override fun createTitlesFragment(
        filter: NewspaperFilter,
        anonymous: Boolean,
        showVertical: Boolean
    ): BaseControllerFragment = PublicationsListFragment().apply {
        // "haveIssues" receives the anonymous flag, and "onlyTitles" receives showVertical.
        arguments = bundleOf(
            "filter" to filter,
            "haveIssues" to anonymous,
            "onlyTitles" to showVertical
        )
    }

    override fun createProfileFragment(args: Bundle?): DialogFragment =
        RadioFragment().apply {
            arguments = args
        }

    override fun createAboutFragment(): DialogFragment =
        RequestUserInfoFragment().apply {
            // Arguments are set to null explicitly, so the fragment starts with no bundle.
            arguments = null
        }

    override fun createAdsFragment(): BaseDialogFragment = EmailConsentFragment()

    /**
     * The lifecycle and action hooks are no-ops for this factory.
     */
    override fun onArticleAction() {}

    override fun onOpenTranslation() {}

    override fun onResume() {}

    override fun onRefresh() {}

    override fun onSync() {}

    override fun onStop() {}

    override fun onPause() {}

    override fun onDisconnect() {}
}
