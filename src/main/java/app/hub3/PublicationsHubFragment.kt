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
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.webviewer.BaseBindingFragment
import app.books.BookRepository
import books.BooksLoader
import app.fragment.FragmentActionCallbacks
import app.catalog3.SearchItem
import app.core.Resource
import consumers.ErrorConsumer
import consumers.ResultConsumer
import databinding.FragmentSearchBinding
import app.di3.AppComponent
import app.di3.ComponentLocator
import app.di3.ComponentHolder
import handlers.RecentSearchesSourceObserver
import livedata.LiveDataExtensions
import observers.PopularSearchesObserver
import observers.RecentSearchesObserver
import observers.SearchHistorySourceObserver
import observers.SectionsObserver
import observers.StatusObserver
import pager.TabTitleStrategy
import app.library2.OpenBookHelper
import app.hub2.ContentSelectionListener
import app.hub2.SearchPagerAdapter
import app.hub2.SearchPagerAdapter.SearchSection
import app.publications.hub.DeferredTask
import viewmodel.ArticlesMergeObserver
import viewmodel.BooksMapper
import viewmodel.CompletionAction
import viewmodel.DownloadedMergeObserver
import viewmodel.FullLoadingStateUpdater
import viewmodel.InterestsMapper
import viewmodel.MainErrorStateUpdater
import viewmodel.MainLoadingStateUpdater
import viewmodel.NoResultsUpdater
import viewmodel.PopularSearchesCallback
import app.publications.hub.SearchViewModel
import viewmodel.SectionsStateUpdater

class PublicationsHubFragment: BaseBindingFragment<FragmentSearchBinding>(), ContentSelectionListener {

    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var openBookHelper: OpenBookHelper
    lateinit var booksRepository: BookRepository

    private val routerCallbacks: FragmentActionCallbacks = FragmentActionCallbacks().apply {
        setAttachAction { _, _, _ -> }
    }

    lateinit var viewModel: SearchViewModel

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            binding.searchView.hideKeyboard()
            // A null tab becomes -1, which fails the range check below, so nothing is tracked.
            val position = tab?.position ?: -1
            (binding.viewPager.adapter as? SearchPagerAdapter)?.let { adapter ->
                if (position > 0 && position < adapter.sections.size) {
                    val tracker = ComponentLocator.get().analyticsTracker
                    // Tab positions follow adapter section order because the mediator builds the
                    // tabs from the adapter.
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

        // Scoped to this fragment's store, the view model outlives view recreation but not the
        // fragment itself.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(SearchViewModel::class.java)
        // A missing argument counts as not opened from downloaded.
        val openedFromDownloaded = args.getBoolean("opened_from_downloaded", false)

        // The view model is set up only once, on the first view creation
        if (viewModel.isOpenedFromDownloaded == null) {
            viewModel.run {
                // Setting this non-null marks setup as done. Later view creations skip this block
                // and reuse the sources already wired into the view model.
                isOpenedFromDownloaded = openedFromDownloaded
                LiveDataExtensions.reset(popularSearchesState)
                LiveDataExtensions.reset(recentSearches)
                val repository = searchRepository
                publications = repository.publications
                articles = if (openedFromDownloaded) {
                    // Both article sources feed a single live data
                    val merged = MediatorLiveData<Resource<List<SearchItem>>>()
                    // Live and downloaded articles both write into the same mediator, so the
                    // articles tab shows one combined stream.
                    merged.addSource(repository.articles, ArticlesMergeObserver(merged, this))
                    merged.addSource(repository.downloadedArticles, DownloadedMergeObserver(merged, this))
                    merged
                } else {
                    repository.articles
                }
                // Only these three sources decide the no-results state; books are not included.
                listOf(publications, articles, interests).forEach {
                    noResults.addSource(it as LiveData<*>, NoResultsUpdater<Any?>(this))
                }
                // The main loading and error states follow only publications and articles. The
                // full loading state below also counts interests and books.
                listOf(publications, articles).forEach {
                    val source = it as LiveData<*>
                    mainLoadingState.addSource(source, MainLoadingStateUpdater<Any?>(this))
                    mainErrorState.addSource(source, MainErrorStateUpdater<Any?>(this))
                }
                listOf(publications, articles, interests, books).forEach {
                    fullLoadingState.addSource(it as LiveData<*>, FullLoadingStateUpdater<Any?>(this))
                }
                interestsState = interests.map(InterestsMapper(this))
                booksState = books.map(BooksMapper(this))
                listOf(sectionsVisibility, publicationFilter, publications).forEach {
                    sectionsState.addSource(it as LiveData<*>, SectionsStateUpdater<Any?>(sectionsState, this))
                }
                if (sectionsEnabled) {
                    val service = ComponentLocator.get().serviceManager().currentService()
                    if (service != null) {
                        booksLoader = BooksLoader(service)
                    }
                }
                if (showRecentSearches) {
                    // Recent searches and the search history both update the same state.
                    recentSearchesState.addSource(recentSearches, RecentSearchesSourceObserver(this, 4))
                    recentSearchesState.addSource(searchRepository.searchHistory, SearchHistorySourceObserver(this, 4))
                    loadRecentSearches()
                } else {
                    popularSearchesState.value = Resource.Loading()
                    val source = searchRepository
                    val callback = PopularSearchesCallback(this)
                    val current = source.popularSearches
                    // A load starts only when the repository is Idle and a service is current. In
                    // every other case the repository's existing value is published unchanged
                    // below.
                    if (current !is Resource.Loading) {
                        if (current is Resource.Idle && ComponentLocator.get().serviceManager().currentService() != null) {
                            // The repository is switched to loading before subscribing, so a
                            // second setup sees Resource.Loading and does not start another load.
                            source.popularSearches = source.popularSearches.toLoading()
                            val sourceDisposables = source.disposables
                            // Popular searches come from a fixed list
                            val element = JsonParser.parseString("[{\"name\": \"Fernando Castillo\"},{\"name\": \"Andreas Pereira\"},{\t\"name\": \"Wall Street Journal\"},{\"name\": \"New York Times\"},{\"name\": \"Jodie comer\"},{\"name\": \"Donald trump\"},{\"name\": \"Poker\"}]")
                            // Each array element becomes a keyword item.
                            val items = element.asJsonArray.map { SearchItem.Keyword(it.asJsonObject) }
                            // The subscription goes into the repository's disposables rather than
                            // the view model's, so its lifetime follows the repository.
                            sourceDisposables.add(
                                Observable.just(items)
                                    .singleOrError()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(ResultConsumer(source, callback, 3), ErrorConsumer(source, callback, 2))
                            )
                        }
                    }
                    // This runs on every branch, so the view model always receives the
                    // repository's current popular searches, which is the loading state right
                    // after a new load starts.
                    updatePopularSearches(source.popularSearches)
                }
                // DeferredTask runs on the IO thread, and its completion is handled on the main
                // thread.
                disposables.add(
                    Completable.fromAction(DeferredTask(this, 1))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CompletionAction)
                )
            }
        }

        // Observers are bound to viewLifecycleOwner and removed when the view is destroyed, so
        // registering them on every view creation does not pile up duplicates.
        if (viewModel.showRecentSearches) {
            viewModel.recentSearchesState.observe(viewLifecycleOwner, RecentSearchesObserver(this, 4))
        } else {
            viewModel.popularSearchesState.observe(viewLifecycleOwner, PopularSearchesObserver(this, 2))
        }
        viewModel.sectionsState.observe(viewLifecycleOwner, SectionsObserver(this, 1))
        viewModel.status.observe(viewLifecycleOwner, StatusObserver(this, 1))
        viewModel.noResults.observe(viewLifecycleOwner, NoResultsObserver(this))
        viewModel.openEvent.observe(viewLifecycleOwner, OpenEventObserver(this))
        viewModel.toastEvent.observe(viewLifecycleOwner, ToastEventObserver(this))

        val routerFragment = routerFragment
        if (routerFragment != null) {
            val viewPager = this.binding.viewPager
            val tabLayout = this.binding.searchResultsTabLayout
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
                    viewModel.compactMode,
                    openBookHelper,
                    booksRepository
                )
                // The limit equals the number of sections, so every page stays alive offscreen and
                // keeps its state while tabs are switched.
                viewPager.offscreenPageLimit = adapter.sections.size
                viewPager.adapter = adapter
                // Restores the previously selected section after the view is recreated. Index 0 is
                // the pager's default and -1 means the section is absent, so neither moves the
                // pager.
                val position = findTabPosition(viewModel.publicationFilter.value)
                if (position != null && position > 0 && position < adapter.itemCount) {
                    viewPager.currentItem = position
                }
                viewPager.registerOnPageChangeCallback(PageChangeCallback(this, adapter))
                // TabLayoutMediator.attach needs the pager adapter already set, so this must stay
                // after the adapter assignment.
                TabLayoutMediator(tabLayout, viewPager, TabTitleStrategy(adapter)).attach()
                tabLayout.addOnTabSelectedListener(tabSelectedListener)
            }
        }

        binding.suggestionsView.setClickedListener(SuggestionClickListener(this))
        val searchView = binding.searchView
        if (viewModel.sectionsEnabled) {
            searchView.setHint(R.string.publications_stories_interests)
        } else {
            searchView.setHint(R.string.publications_stories)
        }
        searchView.setText(viewModel.searchRepository.query)
        // The library's search icon is replaced with a back arrow when the view has one.
        searchView.findViewById<ImageView>(com.appboy.ui.R.id.search_mag_icon)
            ?.setImageResource(R.drawable.ic_arrow_back_black_24dp)
        searchView.setListener(SearchListener(this))
        searchView.setShowBackIcon(true)
        searchView.setForceShowBackIcon(true)
        searchView.addBackClickListener(BackClickHandler(this))
        searchView.addClearClickListener(ClearClickHandler(this))
        searchView.showKeyboard()
        binding.searchResultsContainer.setInterceptTouchListener(ResultsTouchInterceptor(this, binding))
    }

    /**
     * Returns null when the section is null or the adapter is not a SearchPagerAdapter, and -1
     * when the section is not among the adapter's sections.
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
        (ComponentHolder.Provider.component() as AppComponent).run {
            viewModelProvider = workerProvider.get()
            openBookHelper = openBookHelper()
            booksRepository = booksRepositoryProvider.get()
        }
        ComponentLocator.get().analyticsTracker.trackAppOpen()
    }

    /**
     * Remove the fragment callbacks from the routers
     */
    override fun onDetach() {
        super.onDetach()
        mainRouter?.removeFragmentCallbacks(routerCallbacks)
        dialogRouter?.removeFragmentCallbacks(routerCallbacks)
    }

    /**
     * Switch fragment tab based on [ContentSelectionListener]
     */
    override fun onContentSelected(destination: SearchSection) {
        findTabPosition(destination)?.let {
            // A -1 result means the section has no tab, so the pager is left as it is.
            if (it >= 0) {
                // The listener is detached while the tab is switched from code, so a see-all
                // selection is tracked only as a see-all click and not also as a tab click.
                binding.searchResultsTabLayout.removeOnTabSelectedListener(tabSelectedListener)
                binding.viewPager.setCurrentItem(it, true)
                binding.searchResultsTabLayout.addOnTabSelectedListener(tabSelectedListener)
            }
        }
        val tracker = ComponentLocator.get().analyticsTracker
        when (destination) {
            SearchSection.Publications -> tracker.trackSearchPublicationSeeAllClick()
            SearchSection.Articles -> tracker.trackSearchArticleSeeAllClick()
            SearchSection.Interests -> tracker.trackSearchInterestSeeAllClick()
            SearchSection.Books -> tracker.trackSearchBookSeeAllClick()
            else -> { }
        }
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchBinding =
        FragmentSearchBinding::inflate

    override fun shouldBind() = false

    companion object {
        const val DEFAULT_TAB_POSITION = 0
    }
}
