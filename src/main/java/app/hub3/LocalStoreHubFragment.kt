/*
 * Hosts the home or local-store publications hub as a router fragment whose root child is a
 * PublicationsFragment. onAttach takes the view-model factory that onCreateView needs to build a
 * SubscriptionViewModel, whose state and loading flags are observed per view. onViewCreated sets
 * the root child only when none exists, gives it this hub's arguments plus home and onboarding
 * flags, and registers the back-stack listener that onDestroyView removes. The subscription loads
 * with the first view only, and filter callbacks route through pageController.
 */
package app.hub3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.catalog3.Publication
import app.di3.AppComponent
import app.di3.AppComponent2
import app.di3.ComponentLocator
import app.fragment.FragmentActionCallbacks
import logging.Logger
import app.navigation.NavigationBarController
import app.publications.hub.SubscriptionViewModel
import app.util.DefaultStateController
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

open class LocalStoreHubFragment: RouterFragment(), FilterFragment.FilterListener {

    /**
     * Set in onAttach, which runs before onCreateView reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModelProvider: ViewModelProvider.Factory
    private lateinit var publicationsHubFragment: PublicationsFragment
    private lateinit var viewModel: SubscriptionViewModel

    /**
     * Evaluated on first use, so arguments attached after construction are seen for HUB_IS_HOME.
     * When home is disabled in config, this hub always counts as home.
     */
    private val isHome by lazy { args.containsKey(HUB_IS_HOME) || !AppComponent.getInstance().config.isHomeEnabled() }

    /**
     * Null when the fragment has no arguments, otherwise whether the onboarding key is present;
     * the child receives this value, not the key's own value.
     */
    private val fromOnboarding by lazy {
        arguments?.containsKey(FROM_ONBOARDING)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelProvider = (app.di6.AppGraph.holder.appGraph as app.di6.AppComponentImpl).viewModelsFactoryProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The view model lives in this fragment's own store and outlives a destroyed view, while
        // both observers are bound to the view and are added again for each new view.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)
            .get(SubscriptionViewModel::class.java).apply {
                state.observe(viewLifecycleOwner, RouterResultObserver(this@LocalStoreHubFragment))
                isLoading.observe(viewLifecycleOwner, LoadingStatusObserver(this@LocalStoreHubFragment))
            }

        return inflater.inflate(
            R.layout.local_store_hub, container, false
        ) as ViewGroup
    }

    /**
     * When this hub's view is destroyed, pops every hub fragment left on the main router's stack.
     */
    private val backStackListener = FragmentActionCallbacks().apply {
        viewDestroyAction = { _, fragmentDestroyed ->
            if (fragmentDestroyed == this@LocalStoreHubFragment) {
                // Pops from the top until that many hub fragments are gone: for A, Hub1, B, Hub2
                // the count is 2, so Hub2, B and Hub1 go and A stays.
                var hubFragmentsCount = fragments.count { it is BasePublicationsFragment }

                while (hubFragmentsCount > 0) {
                    if (fragments.last() is BasePublicationsFragment) {
                        hubFragmentsCount--
                    }

                    try {
                        popFragment()
                    } catch (ex: Exception) {
                        Logger.d(ex)
                        // Stops on the first failed pop, as the count would otherwise never reach
                        // zero.
                        break
                    }
                }
            }
        }
    }

override fun onDestroyView() {
    mainRouter?.removeBackStackListener(backStackListener)
    super.onDestroyView()
}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded to the root child; if the view was restored with existing fragments, this
        // property is never set and the forwarding is skipped.
        if (::publicationsHubFragment.isInitialized) {
            publicationsHubFragment.onRequestPermissionsResult(requestCode, permissions as Array<String>, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()

        if (isHome) {
            navController.setActiveButton(this, NavigationBarController.NavigationButtonName.HOME)
        } else {
            navController.setActiveButton(
                this,
                NavigationBarController.NavigationButtonName.LOCAL_STORE
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Captured before the root child is set, because the subscription load at the end must
        // know whether this view started empty.
        val firstView = !hasFragments()
        if (!hasFragments()) {
            publicationsHubFragment = PublicationsFragment().apply {
                arguments = DefaultStateController.bundleOf(
                    HUB_IS_HOME to isHome,
                    FROM_ONBOARDING to fromOnboarding
                )
                // A deep link's filters and document id travel on to the hub, which reads them.
                this@LocalStoreHubFragment.arguments?.let { hubArgs ->
                    arguments = Bundle(hubArgs).apply { putAll(arguments) }
                }
            }

            setRootFragment(publicationsHubFragment)
        }

        mainRouter?.addBackStackListener(backStackListener)
        // The catalogue state pops the hub to its root, so it is loaded with the first view only: a
        // view made again (Back from an order that replaced the hub) keeps the list it showed.
        app.core.Services.getDefaultService()?.takeIf { firstView }?.let {
            viewModel.loadSubscription(it)
        }

    }

    override fun onFilterSelected(filter: NewspaperFilter) {
        // The last argument is true only for a filter with no cid and no categories; a cid or a
        // single category makes it false.
        pageController.openNewspaperCatalog(this, filter, !(filter.cid != null || filter.categories.isNotEmpty()))
    }

    override fun onFilterItemClicked(filter: NewspaperFilter, view: View) {
        when{
             filter.cid != null -> {
                 pageController.openIssueOnDate(dialogRouter, filter.cid, null)
            }
            else -> {
                // Languages count here though not in onFilterSelected; no categories and one
                // language give true, so the list opens with true, then false.
                val hasFilterAtAnyLevel = filter.categories.isNotEmpty() || filter.languages.isNotEmpty()
                // A book filter with no selected category goes to openCatalogFilter instead of the
                // filtered list.
                if (filter.type == Publication.PublicationKind.Book && filter.selectedCategory == null) {
                    pageController.openCatalogFilter(this, filter)
                } else {
                    pageController.openFilteredPublications(
                        this, filter, hasFilterAtAnyLevel, !hasFilterAtAnyLevel
                    )
                }
            }
        }
    }

    companion object{
        private const val FROM_ONBOARDING = "fromOnboarding"
        const val HUB_IS_HOME = "IS_HOME"
    }
}
