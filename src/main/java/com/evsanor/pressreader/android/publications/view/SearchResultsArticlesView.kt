/*
 * Shows article search results in a dark-themed RecyclerView grid and passes feed card actions on
 * to navigation, menu and tracking helpers. bindViewModel wires everything: it builds the adapter,
 * layout manager and spacing, restores the scroll state kept in the view model's selectedFilters
 * map under viewStateKey, and registers LiveData observers whose removal is stored in the onClear
 * lambda. performClear runs on detach or when the selected section changes; it saves carousel and
 * scroll state back into the map, then runs onClear once and drops it. The view model, lifecycle
 * owner and pager listener are held through weak references, so every use allows for them being
 * gone.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.articlemenu.ArticleMenuHelper
import app.catalog.Article
import app.di3.AppComponent
import app.download.ArticleOptions
import app.feed.CardViewHolder
import app.feed2.MonitorFeedProvider
import app.feed4.ExtendedFeedActionListener
import app.hub2.ArticleActionsCallback
import app.hub2.ContentSelectionListener
import app.hub2.SearchPagerAdapter
import app.library2.OpenNewspaperHelper
import app.navigation.NavigationHost
import app.seltanix.scroll.PageSizeSelector
import app.publications.LoadingObserver
import app.publications.hub.SearchViewModel
import app.publications2.ArticleScrollAnimator
import app.publications2.SearchResultsArticlesCallbacks
import app.ui.OnRetryClickListener
import app.util.DeviceUtils
import app.util.GridSpanHelper
import app.util.SectionRequest
import app.core.Services
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import decoration.SpacingItemDecoration
import homefeed.Item
import homefeed.TypedItem
import java.lang.ref.WeakReference
import java.util.Date
import app.menu.ArticleMenuItem
import commentmodel.Comment

/**
 * The constructor casts the NavigationHost to Context to build the themed base context, so the
 * host passed in must also be a Context or construction fails.
 */
class SearchResultsArticlesView(
    private val activity: NavigationHost
) : FrameLayout(SearchResultsArticlesView.createThemedContext(activity as Context)), ExtendedFeedActionListener {

    private val itemsRecycler: RecyclerView
    @JvmField val loadingStatusView: SearchResultsAllStatusView
    @JvmField var adapter: SearchResultsArticlesAdapter? = null
    private var articleActions: ArticleMenuHelper? = null
    /**
     * Empty until bindViewModel runs, so any read before binding sees null and does nothing.
     */
    @JvmField var viewModelRef = WeakReference<SearchViewModel>(null)
    private var lifecycleOwnerRef = WeakReference<LifecycleOwner>(null)
    var onClear: (() -> Unit)? = null
    var showingAllResults = false
    var currentRouterFragment: RouterFragment? = null
    private var searchPagerListenerRef = WeakReference<ContentSelectionListener?>(null)

    /**
     * The key differs per tab, for example "articlesTabtrue" and "articlesTabfalse", so the
     * all-results list and the filtered list keep separate scroll positions in the same map.
     */
    private val viewStateKey: String
        get() = "articlesTab$showingAllResults"

    init {
        val inflater = LayoutInflater.from(createThemedContext(context))

        inflater.inflate(R.layout.search_results_articles_view, this)
        loadingStatusView =
            findViewById(R.id.search_results_articles_loading_status_view)
        itemsRecycler = findViewById(R.id.search_results_articles_items_view)
        // Lets cards draw into the padding area instead of being clipped at it.
        clipToPadding = false
    }

    /**
     * Set showingAllResults before calling, because it is read here to build the adapter, to
     * choose which state LiveData to observe and, through viewStateKey, to pick the saved scroll
     * state.
     */
    fun bindViewModel(
        lifecycleOwner: LifecycleOwner,
        viewModel: SearchViewModel,
        searchPagerSeeAllListener: ContentSelectionListener
    ) {
        with(viewModel)
        {
            viewModelRef = WeakReference(viewModel)
            lifecycleOwnerRef = WeakReference(lifecycleOwner)
            searchPagerListenerRef = WeakReference(searchPagerSeeAllListener)
            val context = this@SearchResultsArticlesView.context
            val pageSizeSelector = PageSizeSelector(createThemedContext(context), 0, 0)
            this@SearchResultsArticlesView.adapter = SearchResultsArticlesAdapter(
                pageSizeSelector,
                this@SearchResultsArticlesView,
                viewModel,
                lifecycleOwner,
                showingAllResults
            )
            val adapter = adapter
            adapter?.registerAdapterDataObserver(
                ArticleScrollAnimator(
                    itemsRecycler,
                    this@SearchResultsArticlesView
                )
            )


            // The grid always gets rss_column_count spans; only on tablets does the spacing also
            // use that column count, while phones get single-column spacing and rely on the span
            // lookup for item widths.
            val gridView = DeviceUtils.isTablet()
            val rssColumnTypedValue = TypedValue()
            // With resolveRefs true, data holds the integer itself.
            context.resources.getValue(R.integer.rss_column_count, rssColumnTypedValue, true)
            val itemDecorationWidth = if (gridView) rssColumnTypedValue.data else 1
            // The count is read once and index 0 is removed each time because the list shifts
            // after every removal; this keeps spacing from stacking when the view is bound again.
            val decorationCount = itemsRecycler.itemDecorationCount
            for (decIndex in 0 until decorationCount) {
                itemsRecycler.removeItemDecorationAt(0)
            }
            itemsRecycler.addItemDecoration(SpacingItemDecoration(itemDecorationWidth))
            val layoutManager = GridLayoutManager(context, rssColumnTypedValue.data)
            adapter?.let {
                layoutManager.spanSizeLookup = GridSpanHelper.spanSizeLookup(gridView, it, rssColumnTypedValue.data)
            }
            itemsRecycler.layoutManager = layoutManager

            // LinearLayoutManager ignores a state that is not its own SavedState, so when nothing
            // was saved yet (null) the list starts at its default position.
            val lastInstanceHomeFeedState = viewModelRef.get()?.selectedFilters?.get(viewStateKey)
            layoutManager.onRestoreInstanceState(lastInstanceHomeFeedState)

            val recyclerScroll = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only vertical movement counts; postValue sends showingAllResults, not a
                    // result count, and can be called from any thread.
                    if (dy != 0) {
                        viewModelRef.get()?.hasResultsLive?.postValue(showingAllResults)
                    }
                }
            }

            itemsRecycler.addOnScrollListener(recyclerScroll)
            // On retry the scroll listener is detached while the list jumps back to the top, and
            // the jump is skipped unless the layout manager is attached to a window.
            adapter?.onRetry = {
                itemsRecycler.removeOnScrollListener(recyclerScroll)
                if (layoutManager.isAttachedToWindow)
                    itemsRecycler.scrollToPosition(0)
                itemsRecycler.addOnScrollListener(recyclerScroll)
            }
            itemsRecycler.adapter = adapter
            // The clear is posted rather than run directly, so it happens on a later pass of the
            // main loop instead of inside the LiveData dispatch; after it runs, the observers are
            // removed until the next bind.
            val selectedSectionObserver = Observer<Any?> {
                this@SearchResultsArticlesView.postDelayed({ performClear() }, 0)
            }
            selectedSection.observe(lifecycleOwner, selectedSectionObserver)
            val dataChangeObserver = LoadingObserver(this@SearchResultsArticlesView, 1)

            if (showingAllResults) {
                regionsState.observe(lifecycleOwner, dataChangeObserver)
            } else {
                publicationsState.observe(lifecycleOwner, dataChangeObserver)
            }

            // A new menu helper is made on each bind and released by onClear.
            articleActions = ArticleMenuHelper(context).apply {
                service = Services.getDefaultService()
                listener = SearchResultsArticlesCallbacks(this@SearchResultsArticlesView)
            }


            loadingStatusView.button.setOnClickListener(OnRetryClickListener(this@SearchResultsArticlesView, 2))

            // The lambda keeps references to both observers so they can be removed later; if the
            // view model has been collected, the removals are skipped.
            onClear = {
                OpenNewspaperHelper.dispose()
                articleActions?.release()
                viewModelRef.get()?.selectedSection?.removeObserver(selectedSectionObserver)
                if (showingAllResults) {
                    viewModelRef.get()?.regionsState?.removeObserver(dataChangeObserver)
                } else {
                    viewModelRef.get()?.publicationsState?.removeObserver(dataChangeObserver)
                }
            }
        }
    }

    override fun onRefresh() {
        AppComponent.instance.settingsStore.showIssues(activity.routerFragment, false, false, null)
    }

    override fun onArticleAction(article: Article?, comment: Comment?) {
    }

    /**
     * A bookmark opens the article with no language option.
     */
    override fun onArticleBookmark(article: Article) {
        openArticle(article, null)
    }

    /**
     * The callback shares this view's weak references rather than strong ones, and the click is
     * tracked with showingAllResults so the two tabs can be told apart.
     */
    fun openArticle(
        article: Article?,
        options: ArticleOptions.Language?,
    ) {
        val actionCallback = ArticleActionsCallback(
            Services.getDefaultService(),
            this@SearchResultsArticlesView.lifecycleOwnerRef,
            this@SearchResultsArticlesView.viewModelRef
        )
        AppComponent.instance.settingsStore.openSectionWithOptions(activity.routerFragment, options, article = article, feedProvider = actionCallback)
        AppComponent.instance.tracker.trackSearchArticleClick(showingAllResults)
    }

    override fun onArticleMenu(article: Article, view: View?) {
        articleActions?.showMenu(article, 0, 0, view, true)
    }

    override fun onArticleOpened(article: Article) {
        // do nothing
    }

    override fun onSetLoading(isLoadMore: Boolean) {

    }

    override fun onArticleSave(article: Article) {
        AppComponent.instance.settingsStore.openArticleNotice(activity.routerFragment, article)
    }

    override fun onArticleShare(article: Article?) {
        // Uses currentRouterFragment when set, otherwise the host's secondaryFragment.
        AppComponent.instance.settingsStore.showArticleDetail(currentRouterFragment ?: activity.secondaryFragment, article)
    }

    override fun onShowPopup(commentMenu: ArticleMenuItem?, anchor: View) {
        articleActions?.showCommentMenu(commentMenu, anchor)
    }

    override fun onArticleTagged(article: Article?, text: String?) {
        articleActions?.showComments(article, text, false)
    }

    override fun onDismiss() {

    }

    /**
     * Only children currently laid out are visited, and each one's holder must be a CardViewHolder
     * or the cast throws. The scroll state is saved on every call, but onClear is nulled after its
     * first run, so a later detach after a section change does not remove the observers twice.
     */
    private fun performClear() {
        adapter?.apply {
            for (i in 0 until itemsRecycler.childCount) {
                val holder = itemsRecycler.getChildViewHolder(itemsRecycler.getChildAt(i))
                this.saveCarouselState(holder as CardViewHolder<*>)
            }
        }
        viewModelRef.get()?.selectedFilters?.put(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        onClear?.invoke()
        onClear = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        performClear()
    }

    /**
     * For type 7 the id is split on "_" and the second part is parsed, for example "x_42" gives
     * 42; an id with no "_" or a non-numeric second part throws. Type 6 opens the section in the
     * current router fragment or the secondary one, and other types are ignored.
     */
    override fun onSectionSelected(section: HomeFeedSection) {
        when (section.type) {
            7 -> {
                val page = section.id.split("_".toRegex()).toTypedArray()
                val sourceId = page[1].toLong()
                MonitorFeedProvider(
                    Services.getDefaultService(),
                    SectionRequest(sourceId, section.name))
            }
            6 -> {
                val fragment = currentRouterFragment ?: activity.secondaryFragment
                AppComponent.instance.settingsStore.openFeedSection(fragment, section)
            }
            else -> {

            }
        }
    }

    override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
    }

    override fun hideView(type: TypedItem.ItemType?, view: View) {
    }

    /**
     * Like the other marker items below, it carries only a view type; its id comes from the
     * identity hash code, so each instance gets its own id and two ids can rarely collide.
     */
    class PublicationsItem: Item {
        override fun getViewType(): Int = 19
        override fun getTitle(): String? = null

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }

    class SortingItem: Item{
        override fun getViewType(): Int = 20
        override fun getTitle(): String? = null

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }

    class InterestsItem: Item {
        override fun getViewType(): Int = 21
        override fun getTitle(): String? = null

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }

    class LoadStoriesItem: Item {
        override fun getViewType(): Int = 22
        override fun getTitle(): String? = null

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }
    class BooksItem: Item {
        override fun getViewType(): Int = 27
        override fun getTitle(): String? = null

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }

    /**
     * Each search header type switches the pager to its matching section; the date arguments are
     * not used, and nothing happens if the listener has been collected or the type is not a search
     * header.
     */
    override fun showDate(type: TypedItem.ItemType, view: View, date: String?, dateClass: Date?) {
        when (type) {
            TypedItem.ItemType.SEARCH_PUBLICATIONS ->
                searchPagerListenerRef.get()?.onContentSelected(
                    SearchPagerAdapter.SearchSection.Publications)

            TypedItem.ItemType.SEARCH_STORIES ->
                searchPagerListenerRef.get()?.onContentSelected(
                    SearchPagerAdapter.SearchSection.Articles)

            TypedItem.ItemType.SEARCH_INTERESTS ->
                searchPagerListenerRef.get()?.onContentSelected(
                    SearchPagerAdapter.SearchSection.Interests)

            TypedItem.ItemType.SEARCH_BOOKS ->
                searchPagerListenerRef.get()?.onContentSelected(
                    SearchPagerAdapter.SearchSection.Books)
            else -> {}
        }
    }

    companion object {
        /**
         * Returns a new wrapper on each call, applying the dark home feed theme over the given
         * context.
         */
        fun createThemedContext(context: Context): ContextThemeWrapper =
            ContextThemeWrapper(
                context,
                R.style.Theme_Pressreader_DarkHomefeed
            )
    }
}
