/*
 * Builds the rows of a search results RecyclerView: each row is a HighlightItem in mData, and a
 * run of section rows can sit ahead of the article cards that the base flow adapter supplies. The
 * section rows are the publications, books and interests carousels, a sorting spinner or stories
 * header, and a load-stories button. Compact mode shows the carousels and registers several
 * view-model LiveData observers between onAttachedToRecyclerView and onDetachedFromRecyclerView;
 * the other mode shows a sorting spinner instead. updateData and the remove methods edit mData in
 * place and adjust headerCount by the same amounts. Carousel scroll positions go into the view
 * model's selectedFilters map when a holder is recycled and are read back when a holder binds. The
 * view model and lifecycle owner are held weakly, so every use checks for null and does nothing
 * once they are gone.
 */
package com.evsanor.pressreader.android.publications.adapter

import app.util.Collections2
import app.util.DeviceUtils
import app.util.RecyclerPositions
import app.registration.ActionClickListener
import io.reactivex.disposables.CompositeDisposable
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.library2.OpenBookHelper
import app.feed.ArticlePlaceholderViewHolder
import app.feed.ArticlesSearchLayout
import app.feed.CardViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import app.hub.EventObserver
import app.hub2.ArticlesObserver
import app.hub2.HubItemsAdapter
import app.hub2.InterestsAdapter
import app.hub2.InterestsObserver2
import app.hub2.NewspaperItem
import app.hub2.NewspapersObserver
import app.hub2.SearchItemFactory
import app.hub2.SearchItemFactory as SearchLayoutFactory
import app.hub2.SearchResultsObserver
import decoration.HorizontalSpacingDecoration
import app.seltanix.scroll.PageSizeSelector
import java.lang.ref.WeakReference
import app.collections.ui.BaseFlowAdapter
import app.articlemenu.ArticleSource2 as ArticleSource
import kotlin.jvm.internal.Ref
import app.di3.AppComponent
import app.di3.ProviderGraph.Holder as ComponentLocator
import app.di3.CoreComponent
import app.feed2.EmptyFeedProvider
import pages.PageStore
import app.service2.SortOrder
import homefeed.ArticleItem as ArticleCardView
import homefeed.Item
import homefeed.TypedItem
import homefeed.TypedItem.ItemType
import app.publications2.InterestImageLoader
import app.publications.hub.SearchViewModel
import app.core.Result
import flow.FlowItem as HighlightItem
import app.publication.Interest
import app.feed4.FeedActionListener
import app.books.BookRepository

/**
 * Hands the base adapter a fixed setup: an EmptyFeedProvider for the current search service, a
 * layout chosen by whether the device is a tablet, the Search article source and no-op item
 * factories.
 */
class SearchResultsArticlesAdapter(
    pageSizeSelector: PageSizeSelector,
    listener: FeedActionListener,
    viewModel: SearchViewModel,
    lifecycleOwner: LifecycleOwner,
    @JvmField val isCompactMode: Boolean
) : BaseFlowAdapter(
    EmptyFeedProvider(AppComponent.instance.search.currentService),
    ArticlesSearchLayout(DeviceUtils.isTablet()),
    listener,
    null,
    pageSizeSelector,
    ArticleSource.Search,
    false,
    SearchItemFactory.NO_OP,
    SearchLayoutFactory.NO_OP,
    null
) {
    /**
     * Weak so the adapter does not keep the view model alive; every read goes through get(), and
     * the caller skips its work when that returns null.
     */
    @JvmField val viewModelRef: WeakReference<SearchViewModel> = WeakReference(viewModel)
    /**
     * Used only to register LiveData observers; when it has been cleared, no registration happens.
     */
    val lifecycleOwnerRef: WeakReference<LifecycleOwner> = WeakReference(lifecycleOwner)
    /**
     * This class changes it only in steps: plus one when addHeaderIfMissing adds a row, and minus
     * one or two as header rows or sections are removed. Each add therefore needs a matching
     * remove to keep the count in step with mData.
     */
    @JvmField var headerCount: Int = 0
    @JvmField var onRetry: (() -> Unit)? = null
    /**
     * Guard for onLoadMore: while it is true, no further page is requested; finishLoading clears
     * it.
     */
    @JvmField var isLoading = false
    /** Set by the search result observer while it runs onRetry inside an update. */
    @JvmField var updating = false
    /** The rows, under the name the search result observers use (the same list as mData). */
    @JvmField val displayItems: MutableList<HighlightItem> = mData

    /** Runs the retry callback the search view set, if any. */
    fun onRetry() {
        onRetry?.invoke()
    }

    /** Marks the current page as shown, so paging may ask for the next one. */
    fun finishLoading() {
        isLoading = false
    }

    /**
     * Read once at construction and decides whether compact mode registers booksObserver on
     * sectionResults; later changes to the view-model flag are not seen.
     */
    val showBooks: Boolean = viewModel.isCountriesEnabled
    /**
     * Read once at construction and decides whether compact mode registers interestsObserver on
     * bookResults.
     */
    val showInterests: Boolean = viewModel.booksEnabled

    /**
     * The books carousel's HubItemsAdapter is built with this same container. removeBooksSection
     * and BooksCarouselViewHolder.unbind clear it, which disposes everything it holds but leaves
     * it usable for new additions.
     */
    override val disposables = CompositeDisposable()
    lateinit var openBookHelper: OpenBookHelper
    lateinit var booksRepository: BookRepository

    /**
     * The observers are created once per adapter, so the same instances can be registered on
     * attach and removed on detach.
     */
    val articlesObserver = ArticlesObserver(this)
    val publicationsObserver = SearchResultsObserver(this, 0)

    val newspapersObserver = NewspapersObserver(this, 0)
    val booksObserver = EventObserver(this, 1)

    val interestsObserver = InterestsObserver2(this, 0)

    /**
     * Fills both lateinit fields during construction, before onCreateViewHolder can build a books
     * carousel that passes them to HubItemsAdapter. The cast throws if the located component is
     * not a CoreComponent.
     */
    init {
        (ComponentLocator.component as CoreComponent).also {
            openBookHelper = it.provideChannelConfig()
            booksRepository = it.accountProvider.get()
        }
    }

    /**
     * Each row predicate unwraps HighlightItem.item and returns false for a null row or item. The
     * header checks compare the TypedItem type; the others check the class.
     */
    fun isSortingItem(item: HighlightItem?) =
        item?.item is SearchResultsArticlesView.SortingItem

    fun isStoriesItem(item: HighlightItem?): Boolean {
        val innerItem = item?.item
        return innerItem is TypedItem && innerItem.type == ItemType.SEARCH_STORIES
    }

    fun isBooksHeader(item: HighlightItem?): Boolean {
        val innerItem = item?.item
        return innerItem is TypedItem && innerItem.type == ItemType.SEARCH_BOOKS
    }

    fun isBooksItem(item: HighlightItem?) =
        item?.item is SearchResultsArticlesView.BooksItem

    fun isInterestsItem(item: HighlightItem?) =
        item?.item is SearchResultsArticlesView.InterestsItem

    fun isInterestsHeader(item: HighlightItem?): Boolean {
        val innerItem = item?.item
        return innerItem is TypedItem && innerItem.type == ItemType.SEARCH_INTERESTS
    }

    /**
     * True when every row is one that collectHeaderItems(true) would keep. Example: publications
     * header, publications carousel and stories header give three kept rows against a size of
     * three, so the result is true; one more article card makes it false.
     */
    fun hasNoExtraItems(): Boolean {
        val numStandardItems = collectHeaderItems(true).size
        return mData.size <= numStandardItems
    }

    /**
     * The publications section is recognised only at position 0. removePublicationsSection and
     * collectHeaderItems rely on its carousel row being at position 1.
     */
    fun isPublicationsHeader(): Boolean {
        val item = mData.firstOrNull()?.item
        return item is TypedItem && item.type == ItemType.SEARCH_PUBLICATIONS
    }

    /**
     * Uses an empty query and a null filter when the view model is gone, then applies the span and
     * card settings from prepareItems to what buildItems returns.
     */
    fun wrapItems(items: List<Item>): List<HighlightItem> {
        val query = viewModelRef.get()?.searchRepository?.query ?: ""
        return prepareItems(buildItems(items, query, viewModelRef.get()?.searchRepository?.preferences?.currentFilter))
    }

    /**
     * Compact mode keeps only the rows that collectHeaderItems picks. The other mode keeps just
     * the sorting row when the data is empty and drops everything otherwise.
     */
    fun updateData(isDataEmpty: Boolean) {
        if (isCompactMode) {
            val items = collectHeaderItems(isDataEmpty)
            if (!isDataEmpty) {
                mData.forEach { item ->
                    if (isStoriesItem(item)) {
                        headerCount--
                    }
                }
            }

            // The removal notice covers every position after the first items.size rows, e.g. 7
            // rows with 4 kept reports positions 4 to 6 as removed.
            val removedItems = mData.size - items.size
            mData.clear()
            mData.addAll(items)
            if (removedItems > 0) {
                notifyItemRangeRemoved(items.size, removedItems)
            }
        } else {
            if (isDataEmpty) {
                val items = arrayListOf<HighlightItem>()
                // With no results, only the sorting spinner stays so the user can still change the
                // order.
                val sortingItems = mData.filter(::isSortingItem)
                items.addAll(sortingItems)

                val removedItems = mData.size - items.size
                mData.clear()
                mData.addAll(items)
                if (removedItems > 0) {
                    notifyItemRangeRemoved(items.size, removedItems)
                }
            } else {
                // The sorting row is dropped along with everything else here, so it leaves the
                // header count once.
                val hasSortingItem = mData.any(::isSortingItem)
                if (hasSortingItem) {
                    headerCount--
                }
                mData.clear()
                // The whole list is emptied, so one full change notice replaces per-row notices.
                notifyDataSetChanged()
            }
        }
    }

    fun removeBooksSection() {
        // Expects the books header to sit directly above its carousel row; any other layout takes
        // the slower path below.
        val booksHeaderIndex = mData.indexOfFirst { isBooksHeader(it) }
        val booksItemIndex = mData.indexOfFirst { isBooksItem(it) }
        // The slower path runs when the header is missing or is not directly followed by the
        // carousel row, and it removes whichever of the two exist, one at a time.
        if (booksHeaderIndex < 0 || booksItemIndex != booksHeaderIndex + 1) {
            if (booksHeaderIndex >= 0) {
                mData.removeAt(booksHeaderIndex)
                headerCount--
                notifyItemRemoved(booksHeaderIndex)
            }
            // Searched again because removing the header shifts every later row down by one.
            val booksItemIndex = mData.indexOfFirst { isBooksItem(it) }
            if (booksItemIndex >= 0) {
                mData.removeAt(booksItemIndex)
                headerCount--
                notifyItemRemoved(booksItemIndex)
            }
        } else {
            // The carousel row has the higher index, so it is removed first; removing the header
            // first would shift the carousel row into the header's slot. Example: header at 2 and
            // carousel at 3 become removeAt(3), then removeAt(2), and a two-row notice at 2.
            mData.removeAt(booksItemIndex)
            mData.removeAt(booksHeaderIndex)
            headerCount -= 2
            notifyItemRangeRemoved(booksHeaderIndex, 2)
        }
        // Disposes the work held for the books carousel's adapter once its row is gone.
        disposables.clear()
    }

    fun removeInterestsSection() {
        // Same shape as removeBooksSection, for the interests header and carousel, except that no
        // disposables are cleared here.
        val interestsHeaderIndex = mData.indexOfFirst { isInterestsHeader(it) }
        val interestsItemIndex = mData.indexOfFirst { isInterestsItem(it) }
        if (interestsHeaderIndex < 0 || interestsItemIndex != interestsHeaderIndex + 1) {
            if (interestsHeaderIndex >= 0) {
                mData.removeAt(interestsHeaderIndex)
                headerCount--
                notifyItemRemoved(interestsHeaderIndex)
            }
            val interestsItemIndex = mData.indexOfFirst { isInterestsItem(it) }
            if (interestsItemIndex >= 0) {
                mData.removeAt(interestsItemIndex)
                headerCount--
                notifyItemRemoved(interestsItemIndex)
            }
        } else {
            mData.removeAt(interestsItemIndex)
            mData.removeAt(interestsHeaderIndex)
            headerCount -= 2
            notifyItemRangeRemoved(interestsHeaderIndex, 2)
        }
    }

    /**
     * headerCount is left alone, because addLoadStoriesIfNeeded does not count this row either.
     */
    fun removeLoadStories() {
        val loadStoriesIndex =
            mData.indexOfFirst { it?.item is SearchResultsArticlesView.LoadStoriesItem }
        if (loadStoriesIndex != -1) {
            mData.removeAt(loadStoriesIndex)
            notifyItemRemoved(loadStoriesIndex)
        }
    }

    /**
     * Removes the publications header and its carousel, which take positions 0 and 1, with one
     * two-row notice.
     */
    fun removePublicationsSection() {
        if (isPublicationsHeader()) {
            mData.removeAt(0)
            mData.removeAt(0)
            headerCount -= 2
            notifyItemRangeRemoved(0, 2)
        }
    }

    /**
     * Keys differ by view type. The interests and books keys add isCompactMode, e.g.
     * "booksCarouseltrue", so compact and full lists keep separate positions; the publications key
     * has no mode suffix. Nothing is stored when the view model is gone.
     */
    fun saveCarouselState(holder: CardViewHolder<*>) {
        when (holder.itemViewType) {
            19 -> {
                val publicationsView = holder.itemView as PublicationsSectionView
                viewModelRef.get()?.selectedFilters?.put(
                    "publicationsCarousel",
                    publicationsView.recyclerState
                )
            }
            21 -> {
                val interestsRecycler = holder.itemView
                    .findViewById<RecyclerView>(R.id.nested_interests_carousel)
                viewModelRef.get()?.selectedFilters?.put(
                    "interestsCarousel${isCompactMode}",
                    interestsRecycler.layoutManager?.onSaveInstanceState()
                )
            }
            27 -> {
                val booksRecycler = holder.itemView
                    .findViewById<RecyclerView>(R.id.nested_books_carousel)
                viewModelRef.get()?.selectedFilters?.put(
                    "booksCarousel${isCompactMode}",
                    booksRecycler.layoutManager?.onSaveInstanceState()
                )
            }
        }
    }

    /**
     * Asks for the next page only when no load is in progress and the view model's bookDetails
     * holds a Success whose ArticlesSearchResult has items and matches the current query. Any
     * other state, including a stale query, does nothing.
     */
    override fun onLoadMore() {
        if (!isLoading) {
            viewModelRef.get()?.let {
                val result = it.bookDetails.value as? Result.Success<*>
                if (result != null) {
                    // A Success here must carry an ArticlesSearchResult; any other data type
                    // throws a ClassCastException.
                    val searchResult = result.data as ArticlesSearchResult
                    if (!searchResult.items.isNullOrEmpty() && matchesQuery(searchResult)) {
                        hasMore = true
                        it.searchArticles()
                        refresh(true)
                    }
                }
            }
        }
    }

    /**
     * bookDetails is observed in both modes; the other streams are observed only in compact mode,
     * according to the two show flags.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        lifecycleOwnerRef.get()?.let { owner ->
            viewModelRef.get()?.bookDetails?.observe(owner, publicationsObserver)
        }

        if (isCompactMode) {
            lifecycleOwnerRef.get()?.let { owner ->
                viewModelRef.get()?.searchSuggestions?.observe(owner, newspapersObserver)
            }

            if (showBooks) {
                lifecycleOwnerRef.get()?.let { owner ->
                    viewModelRef.get()?.sectionResults?.observe(owner, booksObserver)
                }
            }

            if (showInterests) {
                lifecycleOwnerRef.get()?.let { owner ->
                    viewModelRef.get()?.bookResults?.observe(owner, interestsObserver)
                }
            }

            lifecycleOwnerRef.get()?.let { owner ->
                viewModelRef.get()?.booksLoaded?.observe(owner, articlesObserver)
            }
        }
    }

    /**
     * Mirrors the attach conditions exactly. The flags are vals, so every observer added on attach
     * is removed here.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        viewModelRef.get()?.bookDetails?.removeObserver(publicationsObserver)

        if (isCompactMode) {
            viewModelRef.get()?.searchSuggestions?.removeObserver(newspapersObserver)
            if (showBooks) {
                viewModelRef.get()?.sectionResults?.removeObserver(booksObserver)
            }
            if (showInterests) {
                viewModelRef.get()?.bookResults?.removeObserver(interestsObserver)
            }
            viewModelRef.get()?.booksLoaded?.removeObserver(articlesObserver)
        }
    }

    /**
     * Saves the carousel position before the holder is reused, so the next bind under the same key
     * can restore it.
     */
    override fun onViewRecycled(holder: CardViewHolder<*>) {
        super.onViewRecycled(holder)
        saveCarouselState(holder)
    }

    /**
     * Handles the placeholder, carousel, sorting and load-stories view types here and passes every
     * other view type to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder<*> {
        return when (viewType) {
            // Animated article placeholder
            -5 -> {
                // The placeholder animation starts once, when the view is inflated. The cast
                // expects an AnimatedVectorDrawable background.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.article_placeholder, parent, false)
                (view.findViewById<View>(R.id.article_placeholder_image).background as AnimatedVectorDrawable).start()
                ArticlePlaceholderViewHolder(view)
            }
            // Publications carousel
            19 -> {
                // An anonymous subclass provides the nested carousel layout and builds the
                // carousel's adapter through NewspaperFilterItemFactory.
                val itemView = object : PublicationsSectionView(parent.context, null) {
                    override fun getLayoutId(): Int = R.layout.publications_viewpager2_nested_carousel_view

                    override fun createAdapter(
                        baseUrl: String,
                        pageSize: Point,
                        mode: NewspaperFilter.FilterMode
                    ): NewspaperItem = NewspaperFilterItemFactory(
                        baseUrl, pageSize, mode, subscription
                    )
                }
                PublicationsViewHolder(itemView, this)
            }
            // Interests carousel
            21 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.viewpager2_nested_interests, parent, false
                )

                val interestsRecycler =
                    itemView.findViewById<RecyclerView>(R.id.nested_interests_carousel)
                interestsRecycler.layoutManager = LinearLayoutManager(
                    parent.context, LinearLayoutManager.HORIZONTAL, false
                )

                // Clicks open the chosen interest through the view model and are tracked. Image
                // loads go through Glide, which ties each request to the parent context's
                // lifecycle.
                val loader = InterestImageLoader().apply {
                    callback = object : InterestImageLoader.InterestImageCallback {
                        override fun openArticle(interest: Interest) {
                            viewModelRef.get()?.openSection(interest)
                            AppComponent.instance.tracker.trackSearchInterestClick(true)
                        }

                        // The target asks Glide for a square bitmap of expectedWidth on both sides
                        // and passes the result to onLoaded.
                        override fun loadImage(url: String, expectedWidth: Int, onLoaded: (Bitmap) -> Unit) {
                            Glide.with(parent.context).asBitmap().load(url)
                                .into(BitmapTarget(expectedWidth, onLoaded))
                        }
                    }
                }

                val interestsAdapter = InterestsAdapter(loader, true)
                interestsRecycler.adapter = interestsAdapter

                // This turns off nested scrolling on the outer row view; the inner recycler keeps
                // its own setting.
                itemView.isNestedScrollingEnabled = false
                interestsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Runs on every scroll event, so loadSections can be called many times
                        // while the condition holds; a negative position skips the event.
                        val lastIndex = RecyclerPositions.lastVisiblePosition(recyclerView)
                        if (lastIndex < 0) return

                        // Example: a last visible position of 5 calls loadSections, while 20 or
                        // higher does not.
                        val isEndOfList = lastIndex >= 20
                        if (!isEndOfList) {
                            viewModelRef.get()?.loadSections()
                        }
                    }
                })

                InterestsCarouselViewHolder(itemView, this, interestsRecycler, interestsAdapter)
            }
            // Books carousel
            27 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.viewpager2_nested_books, parent, false
                )

                val booksRecycler = itemView.findViewById<RecyclerView>(R.id.nested_books_carousel)
                booksRecycler.layoutManager = LinearLayoutManager(
                    parent.context, LinearLayoutManager.HORIZONTAL, false
                )
                // Spacing between book cells comes from a dimension resource and is applied as an
                // item decoration.
                val spacingDimen = parent.context.resources.getDimensionPixelOffset(R.dimen.books_cell_spacing)
                booksRecycler.addItemDecoration(HorizontalSpacingDecoration(spacingDimen))
                // A book click posts the book to the view model's selectedBook and tracks the
                // click; range changes are ignored.
                val actionListener = object : HubItemsAdapter.ItemActionListener {
                    override fun onBookClicked(book: Book) {
                        viewModelRef.get()?.run {
                            // postValue hands the value over to the main thread, so this works
                            // from any thread.
                            selectedBook.postValue(book)
                            AppComponent.instance.tracker.trackSearchBookClick(true)
                        }
                    }

                    override fun onRangeChanged(fromIndex: Int, lastIndex: Int) {}
                }

                // Each book cell is sized from the publication cell dimensions and passed to the
                // adapter as a Point of width and height.
                val itemHeight = parent.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
                val itemWidth = parent.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)

                // Gets the adapter-wide disposables plus the two objects that init supplies;
                // removeBooksSection and the holder's unbind clear those disposables.
                val bookAdapter = HubItemsAdapter(
                    Point(itemWidth, itemHeight), actionListener, disposables, openBookHelper, booksRepository
                )
                booksRecycler.adapter = bookAdapter
                BooksCarouselViewHolder(itemView, this, booksRecycler, bookAdapter)
            }
            // Sorting spinner
            20 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.sorting_item_for_articles, parent, false
                )
                SortingViewHolder(itemView, this)
            }
            // "Load stories" button
            22 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.search_load_stories, parent, false
                )
                LoadStoriesViewHolder(itemView, this)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * A Glide target that only forwards the loaded bitmap; the requested size is width by width.
     */
    class BitmapTarget(width: Int, val onLoaded: (Bitmap) -> Unit) :
        CustomTarget<Bitmap>(width, width) {
        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
            onLoaded(resource)
        }

        /**
         * Nothing is kept after handing the bitmap over, so there is nothing to release when the
         * load is cleared.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Changes the items in place and returns the same list: on tablets every row gets span size 1;
     * on phones every row gets span size 2, and article cards also get a new ArticleConfig.
     */
    override fun prepareItems(result: List<HighlightItem>): List<HighlightItem> {
        val isTablet = DeviceUtils.isTablet()

        if (isTablet) result.forEach {
            it.setSpanSize(1)
        } else {
            result.forEach { item ->
                val innerItem = item.item
                if (innerItem is ArticleCardView) {
                    // Phones use the dedicated card style for article cards
                    innerItem.config = ArticleCardView.ArticleConfig()
                }
                item.setSpanSize(2)
            }
        }

        return result
    }

    /**
     * Appends the stories header in compact mode or the sorting row in the other mode, only if it
     * is absent. It returns 1 or 0 and adds the same amount to headerCount. The RecyclerView is
     * not notified here.
     */
    fun addHeaderIfMissing(): Int {
        val itemAdded: Boolean
        if (isCompactMode) {
            val isStoriesMissing = mData.isEmpty() || mData.none(::isStoriesItem)
            if (isStoriesMissing) {
                mData.add(HighlightItem(TypedItem(ItemType.SEARCH_STORIES)))
                itemAdded = true
            } else {
                itemAdded = false
            }
        } else {
            val isSortingMissing = mData.isEmpty() || mData.none(::isSortingItem)
            if (isSortingMissing) {
                mData.add(HighlightItem(SearchResultsArticlesView.SortingItem()))
                itemAdded = true
            } else {
                itemAdded = false
            }
        }

        val result = if (itemAdded) 1 else 0
        headerCount += result
        return result
    }

    fun addLoadStoriesIfNeeded() {
        if (isCompactMode) {
            val result = viewModelRef.get()?.bookDetails?.value as Result<*>?
            // Articles were not loaded for the current query yet
            val storiesPending = result is Result.Idle ||
                    (result is Result.Success<*> && !matchesQuery(result.data as ArticlesSearchResult))
            // Adds at most one load-stories row, at the end of the list, and only in compact mode.
            if (storiesPending) {
                val isLoadStoriesMissing = mData.isEmpty() ||
                        mData.none { it?.item is SearchResultsArticlesView.LoadStoriesItem }
                if (isLoadStoriesMissing) {
                    mData.add(HighlightItem(SearchResultsArticlesView.LoadStoriesItem()))
                    notifyItemInserted(mData.size - 1)
                }
            }
        }
    }

    /**
     * Returns an empty list when there is no result, when its data is null, when it was made for a
     * different query, or when it has no items.
     */
    fun getSearchItems(): List<Item> {
        val result = viewModelRef.get()?.bookDetails?.value as Result<*>?
        if (result != null) {
            val searchResult = result.data as ArticlesSearchResult?
            if (searchResult != null) {
                if (!matchesQuery(searchResult)) {
                    return arrayListOf()
                }
                return searchResult.items ?: arrayListOf()
            }
        }

        return arrayListOf()
    }

    /**
     * Returns false once the view model is gone, unless the result's own query is null.
     */
    fun matchesQuery(searchResult: ArticlesSearchResult): Boolean {
        return searchResult.query == viewModelRef.get()?.searchRepository?.query
    }

    /**
     * The label is what toString returns, so a spinner adapter that shows items by toString
     * displays the label.
     */
    class SortOption(val sorting: SortOrder, val label: String) {
        override fun toString() = label
    }

    /**
     * Builds the kept rows in order: the publications pair, then the books pair if both rows
     * exist, then the interests pair, then the stories header if the data is empty. Example:
     * publications rows, books rows, stories header and cards with isDataEmpty true give an index
     * of 0, then 2, then 4; no interests are found; mData[4] is the stories header, so five rows
     * are kept.
     */
    fun collectHeaderItems(isDataEmpty: Boolean): List<HighlightItem> {
        val itemsToLeave = arrayListOf<HighlightItem>()
        var itemsIndex = 0

        if (isPublicationsHeader()) {
            itemsToLeave.add(mData[0])
            itemsToLeave.add(mData[1])
            itemsIndex = 2
        }

        // Needs at least two rows beyond those already counted before it looks for a section pair.
        if (mData.size > itemsIndex + 1) {
            val header = mData.firstOrNull { isBooksHeader(it) }
            val item = mData.firstOrNull { isBooksItem(it) }
            if (header != null && item != null) {
                itemsToLeave.add(header)
                itemsToLeave.add(item)
                itemsIndex += 2
            }
        }

        if (mData.size > itemsIndex + 1) {
            val header = mData.firstOrNull { isInterestsHeader(it) }
            val item = mData.firstOrNull { isInterestsItem(it) }
            if (header != null && item != null) {
                itemsToLeave.add(header)
                itemsToLeave.add(item)
                itemsIndex += 2
            }
        }

        // The stories header is kept only when it sits exactly at the next index after the kept
        // sections.
        if (isDataEmpty && mData.size > itemsIndex) {
            val articlesHeaderViewFlowBlock = mData[itemsIndex]
            if (isStoriesItem(articlesHeaderViewFlowBlock)) {
                itemsToLeave.add(articlesHeaderViewFlowBlock)
            }
        }

        return itemsToLeave
    }

    /**
     * Observes the view model's searchSuggestions while bound and fills the nested publications
     * carousel from each Success; other Result states are ignored.
     */
    class PublicationsViewHolder(
        val publicationsView: PublicationsSectionView,
        val adapter: SearchResultsArticlesAdapter
    ) : CardViewHolder<SearchResultsArticlesView.PublicationsItem>(publicationsView), Observer<Result<out Any?>> {
        override fun onChanged(result: Result<out Any?>) {
            when (result) {
                is Result.Success -> {
                    val searchResult = result.data as PublicationsSearchResult?
                    val items = searchResult?.newspapers?.data ?: emptyList()

                    val publications = ArrayList<HubItemView<*>>()
                    for (item in items) {
                        publications.add(
                            HubItemView.Publication(
                                HubItem.Newspaper(item, true, false)
                            )
                        )
                    }

                    val query = adapter.viewModelRef.get()?.lastBookQuery ?: ""
                    val publicationsAdapter = publicationsView.itemsRecycler.adapter
                    // When the current carousel adapter was built for the same query, only its
                    // items are swapped; otherwise the carousel is rebuilt with the query and the
                    // saved scroll state.
                    if (publicationsAdapter is NewspaperItem && publicationsAdapter.baseUrl == query) {
                        publicationsAdapter.setItems(publications)
                    } else {
                        publicationsView.setPublications(
                            publications,
                            query,
                            adapter.viewModelRef.get()?.selectedFilters?.get(
                                "publicationsCarousel"
                            ) as Parcelable?
                        )
                    }
                }
            }
        }

        /**
         * Removes only this holder's observer; the adapter's own newspapersObserver on the same
         * LiveData stays registered.
         */
        override fun unbind() {
            adapter.viewModelRef.get()?.searchSuggestions?.removeObserver(this)
        }

        override fun bind(
            service: Service,
            item: SearchResultsArticlesView.PublicationsItem,
            listener: FeedActionListener,
            pageStore: PageStore?,
            articlePreviewLayoutManager: PageSizeSelector,
            mode: ArticleSource
        ) {
            val viewModel = adapter.viewModelRef.get()
            val owner = adapter.lifecycleOwnerRef.get()
            if (viewModel != null && owner != null) {
                // LiveData ignores a second observe call with the same observer and owner, so
                // repeated binds do not stack registrations.
                viewModel.searchSuggestions.observe(owner, this)
            }
        }
    }

    /**
     * Rebuilds the spinner on each bind, with two options, Relevance and Date, and the view
     * model's current sort order selected.
     */
    class SortingViewHolder(
        val view: View,
        val adapter: SearchResultsArticlesAdapter
    ) : CardViewHolder<SearchResultsArticlesView.SortingItem>(view) {

        override fun unbind() {}

        override fun bind(
            service: Service,
            item: SearchResultsArticlesView.SortingItem,
            listener: FeedActionListener,
            pageStore: PageStore?,
            articlePreviewLayoutManager: PageSizeSelector,
            mode: ArticleSource
        ) {
            val viewModel = adapter.viewModelRef.get()
            if (viewModel != null) {
                view.run {
                    val currentSorting: SortOrder = viewModel.searchRepository.sorting
                    val items = Collections2.asList(
                        SortOption(SortOrder.Relevance, context.getString(R.string.most_relevant)),
                        SortOption(SortOrder.Date, context.getString(R.string.most_recently_published))
                    )

                    // One IntRef is shared by the spinner adapter and the selection listener, so
                    // both read and update the same selected index.
                    val selectedIndex = Ref.IntRef().apply {
                        element = items.indexOfFirst {
                            it?.sorting == currentSorting
                        }
                        // A sort order that is not among the options falls back to the first
                        // option, Relevance.
                        if (element < 0) element = 0
                    }
                    val sortingAdapter =
                        SortingSpinnerAdapter(items, selectedIndex, itemView.context).apply {
                            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        }

                    val spinner = itemView.findViewById<Spinner>(R.id.publications_sorting_spinner)
                    spinner.adapter = sortingAdapter
                    spinner.setSelection(selectedIndex.element, false)
                    spinner.onItemSelectedListener =
                        SpinnerItemSelectedListener(sortingAdapter, selectedIndex, adapter)
                }
            }
        }
    }

    /**
     * The button's click goes to an ActionClickListener built with this adapter and the value 4.
     */
    class LoadStoriesViewHolder(
        view: View,
        val adapter: SearchResultsArticlesAdapter
    ) : CardViewHolder<SearchResultsArticlesView.LoadStoriesItem>(view) {

        override fun unbind() {}

        override fun bind(
            service: Service,
            item: SearchResultsArticlesView.LoadStoriesItem,
            listener: FeedActionListener,
            pageStore: PageStore?,
            articlePreviewLayoutManager: PageSizeSelector,
            mode: ArticleSource
        ) {
            itemView.findViewById<TextView>(R.id.load_stories).setOnClickListener(
                ActionClickListener(adapter, 4)
            )
        }
    }

    /**
     * Observes bookResults while bound and maps each Book to a HubItem.SingleBook for the
     * carousel.
     */
    class BooksCarouselViewHolder(
        view: View,
        val adapter: SearchResultsArticlesAdapter,
        val recycler: RecyclerView,
        val booksAdapter: HubItemsAdapter
    ) : CardViewHolder<SearchResultsArticlesView.BooksItem>(view), Observer<Result<out Any?>> {
        /**
         * The data is cast without checks to Iterable<Book>; other Result states are ignored.
         */
        override fun onChanged(result: Result<out Any?>) {
            when (result) {
                is Result.Success -> {
                    @Suppress("UNCHECKED_CAST")
                    booksAdapter.submitList((result.data as Iterable<Book>).map(HubItem::SingleBook))
                }
            }
        }

        override fun unbind() {
            adapter.viewModelRef.get()?.bookResults?.removeObserver(this)
            // Unbinding also disposes the work held in the shared container for the carousel's
            // adapter.
            adapter.disposables.clear()
        }

        override fun bind(
            service: Service,
            item: SearchResultsArticlesView.BooksItem,
            listener: FeedActionListener,
            pageStore: PageStore?,
            articlePreviewLayoutManager: PageSizeSelector,
            mode: ArticleSource
        ) {
            val viewModel = adapter.viewModelRef.get()
            val owner = adapter.lifecycleOwnerRef.get()
            if (viewModel != null && owner != null) {
                viewModel.bookResults.observe(owner, this)
            }

            // Restores the position saved under the mode-specific books key; a missing entry
            // yields null.
            val recyclerLayoutManager = recycler.layoutManager
            if (recyclerLayoutManager != null) {
                val savedState =
                    viewModel?.selectedFilters?.get("booksCarousel${adapter.isCompactMode}") as Parcelable?
                recyclerLayoutManager.onRestoreInstanceState(savedState)
            }
        }
    }

    /**
     * Observes sectionResults while bound and submits the interests, or an empty list when the
     * data is null.
     */
    class InterestsCarouselViewHolder(
        view: View,
        val adapter: SearchResultsArticlesAdapter,
        val recycler: RecyclerView,
        val interestsAdapter: InterestsAdapter
    ) : CardViewHolder<SearchResultsArticlesView.InterestsItem>(view), Observer<Result<out Any?>> {
        override fun onChanged(result: Result<out Any?>) {
            when (result) {
                is Result.Success -> {
                    @Suppress("UNCHECKED_CAST")
                    InterestsAdapter.submitItems(interestsAdapter, result.data as List<Interest>? ?: emptyList())
                }
            }
        }

        override fun unbind() {
            // Removes only this holder's observer; any observer the adapter registered elsewhere
            // is not touched.
            adapter.viewModelRef.get()?.sectionResults?.removeObserver(this)
        }

        override fun bind(
            service: Service,
            item: SearchResultsArticlesView.InterestsItem,
            listener: FeedActionListener,
            pageStore: PageStore?,
            articlePreviewLayoutManager: PageSizeSelector,
            mode: ArticleSource
        ) {
            val viewModel = adapter.viewModelRef.get()
            val owner = adapter.lifecycleOwnerRef.get()
            if (viewModel != null && owner != null) {
                viewModel.sectionResults.observe(owner, this)
            }

            // Restores the position saved under the mode-specific interests key, which
            // saveCarouselState writes when the holder is recycled.
            val recyclerLayoutManager = recycler.layoutManager
            if (recyclerLayoutManager != null) {
                val savedState =
                    viewModel?.selectedFilters?.get("interestsCarousel${adapter.isCompactMode}") as Parcelable?
                recyclerLayoutManager.onRestoreInstanceState(savedState)
            }
        }
    }
}
