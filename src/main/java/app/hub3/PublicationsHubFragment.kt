/*
 * Runs a search screen: a search field above a tab pager whose pages show publication, article,
 * interest and book results from one SearchViewModel. onAttach fills the injected fields first,
 * and bindView then takes the view model from the fragment's view model store. Only on the first
 * view creation does it wire the view model's mediator live data to the repository sources. On
 * every view creation it observes those live data with the view lifecycle and builds the pager,
 * tabs and search field listeners. Tab clicks and see-all selections move the pager and report
 * analytics for the four named sections.
 */
package app.hub3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonParser
import com.evsanor.magnoliabn2.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.webviewer.BaseBindingFragment
import app.books.BookRepository
import app.books.InterestsManager
import app.fragment.FragmentActionCallbacks
import app.catalog3.SearchItem
import app.core.Result
import analytics.ActionConsumer
import analytics.ResultConsumer
import app.ui.binding2.SearchViewBinding as FragmentSearchBinding
import app.di3.ApplicationComponentImpl
import app.di3.AppComponent
import app.di3.ComponentHolder
import collections.ObserverHandler
import livedata.LiveDataExtensions
import subscriptions2.ScreenStateObserver
import subscriptions2.EventObserver
import subscriptions2.ViewModelObserver
import subscriptions2.SubscriptionsObserver
import subscriptions2.SignInStateObserver
import pager.TabTitleStrategy
import app.library2.OpenBookHelper
import app.hub2.ContentSelectionListener
import app.hub2.SearchPagerAdapter
import app.hub2.SearchPagerAdapter.SearchSection
import app.publications.hub.DeferredTask
import app.publications.hub.ActionStateObserver
import app.publications.hub.ArticlesSearchObserver
import app.publications.hub.CombinedSearchObserver
import app.publications.hub.ListResultCallback
import app.publications.hub.PublicationsSearchObserver
import viewmodel.SearchResultsMergeObserver
import viewmodel.SearchStateMapper
import app.publications.hub.SearchViewModel
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsHubFragment: BaseBindingFragment<FragmentSearchBinding>(), ContentSelectionListener {

    /**
     * Set in onAttach and read in bindView; reading any of these three before onAttach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var openBookHelper: OpenBookHelper
    lateinit var booksRepository: BookRepository

    /**
     * Added to both routers in bindView and removed in onDetach; its attach action does nothing.
     */
    private val routerCallbacks: FragmentActionCallbacks = FragmentActionCallbacks().apply {
        setAttachAction { _, _, _ -> }
    }

    /**
     * Assigned at the start of every bindView; the same instance comes back while the view model
     * store lives.
     */
    lateinit var viewModel: SearchViewModel

    /**
     * Tab listener that hides the keyboard and reports which section's tab was clicked;
     * onContentSelected detaches it during programmatic page changes.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            binding.searchView.hideKeyboard()
            // A null tab becomes -1, which the bounds check below rejects, so nothing is tracked.
            val position = tab?.position ?: -1
            (binding.viewPager.adapter as? SearchPagerAdapter)?.let { adapter ->
                if (position >= 0 && position < adapter.sections.size) {
                    val tracker = AppComponent.get().analyticsTracker
                    // Relies on the adapter's section order matching the tab order that
                    // TabLayoutMediator builds from the same adapter.
                    val section = adapter.sections.toList()[position]

                    when (section) {
                        SearchSection.Publications -> tracker.trackSearchPublicationTabClick()
                        SearchSection.Articles -> tracker.trackSearchArticleTabClick()
                        SearchSection.Interests -> tracker.trackSearchInterestTabClick()
                        SearchSection.Books -> tracker.trackSearchBookTabClick()
                        else -> { }
                    }
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) { /* do nothing */ }

        override fun onTabReselected(tab: TabLayout.Tab?) { /* do nothing */ }

    }

    override fun bindView(binding: FragmentSearchBinding) {
        mainRouter?.addFragmentCallbacks(routerCallbacks)
        dialogRouter?.addFragmentCallbacks(routerCallbacks)

        // The store outlives the view, so a recreated view gets the same SearchViewModel with its
        // sources already wired.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(SearchViewModel::class.java)
        // A missing argument counts as not opened from downloaded.
        val openedFromDownloaded = args.getBoolean("opened_from_downloaded", false)

        // The view model is set up only once, on the first view creation
        if (viewModel.isOpenedFromDownloaded == null) {
            // This guard matters because MediatorLiveData.addSource throws
            // IllegalArgumentException when a source already added is added again with a different
            // observer, and each pass creates new observers.
            viewModel.run {
                isOpenedFromDownloaded = openedFromDownloaded
                LiveDataExtensions.reset(categoriesResult)
                LiveDataExtensions.reset(suggestionsResult)
                val repository = searchRepository
                bookDetails = repository.publicationsLiveData
                // When not opened from downloaded, the catalogue source is used directly and no
                // mediator is made.
                searchSuggestions = if (openedFromDownloaded) {
                    // Both publication sources feed a single live data
                    val merged = MediatorLiveData<Result<PublicationsSearchResult>>()
                    // Catalogue and downloaded publications both write into the same mediator, so
                    // the publications tab shows one combined stream.
                    merged.addSource(repository.sourceLiveData, SearchResultsMergeObserver(merged, this))
                    merged.addSource(repository.resultLiveData, SearchResultsMergeObserver(merged, this))
                    merged
                } else {
                    repository.sourceLiveData
                }
                // Only these three sources decide the in-progress state; books are not included.
                listOf(searchSuggestions, bookDetails, sectionResults).forEach {
                    articlesLoaded.addSource(it as LiveData<*>, ActionStateObserver<Any?>(this))
                }
                listOf(searchSuggestions, bookDetails).forEach {
                    val source = it as LiveData<*>
                    // Both mediators receive the same two sources, each with its own observer.
                    publicationsState.addSource(source, ArticlesSearchObserver<Any?>(this))
                    articlesState.addSource(source, PublicationsSearchObserver<Any?>(this))
                }
                listOf(searchSuggestions, bookDetails, sectionResults, bookResults).forEach {
                    // Unlike the in-progress state, this state also listens to book results, so
                    // four sources feed it.
                    regionsState.addSource(it as LiveData<*>, CombinedSearchObserver<Any?>(this))
                }
                // map derives a new live data from the section and book results; it is assigned
                // once here and observed by other code.
                interestsSearchStatus = sectionResults.map(SearchStateMapper(this))
                booksSearchStatus = bookResults.map(SearchStateMapper(this))
                listOf(booksFlag, publicationFilter, searchSuggestions).forEach {
                    searchState.addSource(it as LiveData<*>, ViewModelObserver(this, 4))
                }
                // If sections are disabled or no service is current, interestsManager is left as
                // it was.
                if (sectionsEnabled) {
                    val service = AppComponent.get().serviceManager().currentService()
                    if (service != null) {
                        interestsManager = InterestsManager(service)
                    }
                }
                if (showTitles) {
                    // Recent searches and the search suggestions both update the same state.
                    listResult.addSource(suggestionsResult, ObserverHandler(this, 4))
                    listResult.addSource(searchRepository.articlesLiveData, ObserverHandler(this, 4))
                    loadSuggestions()
                } else {
                    categoriesResult.value = Result.Loading()
                    val source = searchRepository
                    val callback = ListResultCallback(this)
                    val current = source.publicationsResource
                    // Only an Idle resource with a current service starts a load; Loading skips
                    // the block, and any other state falls through to updateSuggestions with the
                    // existing value.
                    if (current !is Result.Loading) {
                        if (current is Result.Idle && AppComponent.get().serviceManager().currentService() != null) {
                            // The repository is switched to loading before subscribing, so a
                            // second setup sees Result.Loading and does not start another load.
                            source.publicationsResource = Result.Loading()
                            // The subscription is kept in the repository's disposables rather than
                            // the view model's, so its lifetime follows the repository.
                            val sourceDisposables = source.disposables
                            // Popular searches come from a fixed list
                            val element = JsonParser.parseString("[{\"name\": \"Fernando Castillo\"},{\"name\": \"Andreas Pereira\"},{\t\"name\": \"Wall Street Journal\"},{\"name\": \"New York Times\"},{\"name\": \"Jodie comer\"},{\"name\": \"Donald trump\"},{\"name\": \"Poker\"}]")
                            // Each element of the fixed literal array becomes one TrendingItem;
                            // the parsed list is the whole result and no network call is made.
                            val items = element.asJsonArray.map { SearchItem.TrendingItem(it.asJsonObject) }
                            // Observable.just emits exactly one list, so singleOrError yields a
                            // Single that succeeds with it; ActionConsumer handles success and
                            // ResultConsumer handles errors on the main thread.
                            sourceDisposables.add(
                                Observable.just(items)
                                    .singleOrError()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(ActionConsumer(source, callback, 3), ResultConsumer(source, callback, 2))
                            )
                        }
                    }
                    // Runs right after a load may have been started, so the screen shows Loading
                    // at once instead of waiting for the consumer.
                    updateSuggestions(source.publicationsResource)
                }
                // DeferredTask runs once on an io thread and completes on the main thread; the
                // disposable is kept in the view model.
                disposables.add(
                    Completable.fromRunnable(DeferredTask(this, 2))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
                )
            }
        }

        // The branch matches the setup above: showTitles uses listResult, and the other case uses
        // categoriesResult.
        if (viewModel.showTitles) {
            viewModel.listResult.observe(viewLifecycleOwner, EventObserver(this, 4))
        } else {
            viewModel.categoriesResult.observe(viewLifecycleOwner, ScreenStateObserver(this, 2))
        }
        // All observers use viewLifecycleOwner, so they end when the view is destroyed and are
        // added again on the next bindView.
        viewModel.searchState.observe(viewLifecycleOwner, SubscriptionsObserver(this, 1))
        viewModel.hasResultsLive.observe(viewLifecycleOwner, SignInStateObserver(this, 1))
        viewModel.articlesLoaded.observe(viewLifecycleOwner, SearchProgressObserver(this))
        viewModel.selectedBook.observe(viewLifecycleOwner, BookDetailsObserver(this))
        viewModel.queryLive.observe(viewLifecycleOwner, ErrorToastObserver(this))

        // With no router fragment or main activity, the pager gets no adapter and no tabs are
        // built.
        val routerFragment = routerFragment
        if (routerFragment != null) {
            val viewPager = this.binding.viewPager
            val tabLayout = this.binding.tabLayout
            val activityAsMain = activityAsMain
            if (activityAsMain != null) {
                val adapter = SearchPagerAdapter(
                    activityAsMain,
                    routerFragment,
                    viewLifecycleOwner,
                    viewModel,
                    this,
                    viewModel.booksEnabled,
                    viewModel.booksEnabled,
                    viewModel.sectionsEnabled,
                    viewModel.booksEnabled,
                    openBookHelper,
                    booksRepository
                )
                // The limit equals the section count, so every page stays created off screen.
                viewPager.offscreenPageLimit = adapter.sections.size
                viewPager.adapter = adapter
                val position = findTabPosition(viewModel.publicationFilter.value)
                // Restores the tab for the stored publicationFilter; position 0 is left alone
                // because it is already the first page, and -1 or null keeps the default.
                if (position != null && position > 0 && position < adapter.itemCount) {
                    viewPager.currentItem = position
                }
                viewPager.registerOnPageChangeCallback(FilterTabPageListener(this, adapter))
                // Must come after the adapter is set, because TabLayoutMediator.attach throws
                // IllegalStateException when the ViewPager2 has no adapter.
                TabLayoutMediator(tabLayout, viewPager, TabTitleStrategy(adapter)).attach()
                tabLayout.addOnTabSelectedListener(tabSelectedListener)
            }
        }

        binding.suggestionsView.clickedListener = SearchSuggestionsListener(this)
        val searchView = binding.searchView
        if (viewModel.sectionsEnabled) {
            searchView.setHint(R.string.publications_stories_interests)
        } else {
            searchView.setHint(R.string.publications_stories)
        }
        // Refills the field from the repository, so a recreated view shows the previous query.
        searchView.setText(viewModel.searchRepository.query)
        // The lookup can return null, in which case the icon is left unchanged.
        searchView.findViewById<ImageView>(com.appboy.ui.R.id.search_mag_icon)
            ?.setImageResource(R.drawable.ic_arrow_back_black_24dp)
        searchView.setListener(SearchListener(this))
        searchView.setShowBackIcon(true)
        searchView.setForceShowBackIcon(true)
        searchView.setOnBackClickListener(BackPressAction(this))
        searchView.setOnCloseClickListener(ViewModelRefresher(this))
        searchView.showKeyboard()
        binding.touchInterceptor.setInterceptTouchListener(SearchTouchListener(this, binding))
    }

    /**
     * Returns null for a null section or a non-SearchPagerAdapter adapter, and -1 for a section
     * the adapter lacks; for example, Books in an adapter holding only Publications and Articles
     * gives -1.
     */
    fun findTabPosition(section: SearchSection?): Int? {
        return if (section == null) {
            null
        } else {
            (binding.viewPager.adapter as? SearchPagerAdapter)?.let { adapter ->
                adapter.sections.indexOfFirst { it == section }
            }
        }
    }

    override fun onAttach(context: Context) {
        // The injected fields are set here because bindView reads them later, and an unset
        // lateinit would throw. An app-open event is tracked on every attach.
        super.onAttach(context)
        (ComponentHolder.Provider.component() as ApplicationComponentImpl).run {
            // The cast throws ClassCastException if the holder returns any other component type.
            viewModelProvider = viewModelFactoryProvider.get()
            openBookHelper = openBookHelper()
            booksRepository = booksRepositoryProvider.get()
        }
        AppComponent.get().analyticsTracker.trackAppOpen()
    }

    /**
     * Remove the fragment callbacks from the routers
     */
    override fun onDetach() {
        super.onDetach()
        // Pairs with the registrations in bindView; the safe calls skip routers that are gone.
        mainRouter?.removeFragmentCallbacks(routerCallbacks)
        dialogRouter?.removeFragmentCallbacks(routerCallbacks)
    }

    /**
     * Switch fragment tab based on [ContentSelectionListener]
     */
    override fun onContentSelected(destination: SearchSection) {
        // Null and -1 both leave the current page unchanged, but the see-all click is still
        // tracked below.
        findTabPosition(destination)?.let {
            if (it >= 0) {
                // The listener is detached while the pager moves, because the mediator selects the
                // matching tab; otherwise the see-all switch would also hide the keyboard and
                // count as a tab click.
                binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
                binding.viewPager.setCurrentItem(it, true)
                binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
            }
        }
        val tracker = AppComponent.get().analyticsTracker
        when (destination) {
            SearchSection.Publications -> tracker.trackSearchPublicationSeeAllClick()
            SearchSection.Articles -> tracker.trackSearchArticleSeeAllClick()
            SearchSection.Interests -> tracker.trackSearchInterestSeeAllClick()
            SearchSection.Books -> tracker.trackSearchBookSeeAllClick()
            else -> { }
        }
    }

    /**
     * Supplies the generated inflate function that the base class uses to create the binding.
     */
    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchBinding =
        FragmentSearchBinding::inflate

    override fun shouldBind() = false

    companion object {
        const val DEFAULT_TAB_POSITION = 0
    }
}
