/*
 * Shows the library screen as a grid RecyclerView whose adapter puts fixed rows (downloaded
 * header, optional top banner, library source list, optional inline ad, bookmarks header) ahead of
 * saved-article rows from a cached feed provider. onAttach resolves the view model and ad builder
 * and records the screen view. onCreateView sets up layout and banners, then calls
 * onShowCatalogRefresh to build the adapter, layout manager and subscriptions. onViewCreated
 * rebuilds with a fresh provider when the default service changed or needsReload was set.
 * Subscriptions live in two CompositeDisposables that onDestroyView clears, while adapter and
 * provider survive view recreation.
 */
package app.more

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.GridSpanHelper
import app.util.Closeables
import app.util.DeviceUtils
import app.util.RecyclerPositions
import app.util.ServiceHelpers
import app.util.ThemeColors
import app.di6.AppGraph
import app.catalog.Article
import app.feed.SectionHeaderViewHolder
import app.feed.CardViewHolder
import app.feed2.ArticleDeleteTask
import app.feed2.CachedFeedProvider
import app.feed2.FeedProvider
import app.feed2.ReadLaterFactoryHolder
import app.library2.IssueOpener
import app.library2.OpenNewspaperHelper
import app.navigation.NavigationBarController
import app.seltanix.scroll.PageSizeSelector
import app.collections.ui.BaseFlowAdapter
import app.webviewer.EventControllerFragment
import app.menu.ArticleMenuItem
import commentmodel.Comment
import library.SourceListItem
import library.DividerItem
import app.di3.AppComponent as LibraryAppComponent
import ads.AdSlot
import ads.BannerPlacement
import ads.AdFormat
import ads.AdProvider
import app.feed4.ExtendedFeedActionListener
import app.feed4.FeedActionListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers as UiSchedulers
import io.reactivex.schedulers.Schedulers as BackgroundSchedulers
import io.reactivex.internal.operators.completable.CompletableFromCallable as FromCallable
import app.bus.EventBus
import app.events.LibraryEvent
import androidx.core.view.updatePadding as applyPadding
import homefeed.TypedItem
import homefeed.ModelItem
import homefeed.ArticleItem
import flow.FlowItem
import app.articlemenu.ArticleSource2 as Bookmark
import app.library4.MyLibraryViewModel
import app.ui.widgets.PageIdentifier as PageType
import app.core.Services
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import java.util.Date
import kotlin.math.abs
import kotlin.math.min

/**
 * Acts as the FeedActionListener for adapter rows and the sticky header; several callbacks are
 * deliberately empty.
 */
class MyLibraryFragment : EventControllerFragment(), ExtendedFeedActionListener {

    companion object {
        /** The list position a library screen starts at. */
        const val DEFAULT_POSITION = 0
    }

    /**
     * Set in onAttach only when AppGraph.holder.get() returns a graph; otherwise the first read
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: MyLibraryViewModel
    private lateinit var advertisementViewBuilder: AdProvider

    /**
     * Null until onShowCatalogRefresh first runs; not cleared in onDestroyView, so a recreated
     * view reuses it unless a rebuild is requested.
     */
    @JvmField var adapter: LibraryAdapter? = null
    private var isTablet = false
    /**
     * Replaced only when onShowCatalogRefresh gets requestCatalogs true; the adapter, the delete
     * task and onArticleBookmark all read the current instance.
     */
    private var provider = ReadLaterFactoryHolder.FACTORY.create() as CachedFeedProvider<*>
    /**
     * Creation time of the default service when the fragment was built; onViewCreated compares it
     * with the current value to detect a switch of service.
     */
    private var lastServiceId: Long? = Services.getDefaultService()?.createdTime

    /**
     * Adapter-bound subscriptions, cleared at every onShowCatalogRefresh and in onDestroyView;
     * eventSubscriptions is cleared only in onDestroyView.
     */
    private val disposables = CompositeDisposable()
    private val eventSubscriptions = CompositeDisposable()
    /**
     * Set by showDate before leaving for the home screen, consumed and reset by onViewCreated.
     */
    @JvmField var needsReload = false

    /**
     * The view model and ad builder are resolved before super.onAttach, and tracking is skipped
     * when no activity is attached.
     */
    override fun onAttach(context: Context) {
        AppGraph.holder.get()?.run {
            this@MyLibraryFragment.viewModel = this.createSearchRepository()
            this@MyLibraryFragment.advertisementViewBuilder = this.provideAdvertisementViewBuilder()
        }
        val config = LibraryAppComponent.instance.config
        activity?.let {
            // With bookmarks or collections on, the screen is tracked as the default collection's
            // bookmarks screen; otherwise as the downloaded screen.
            if (config.readerSettings.bookmarksEnabled || config.readerSettings.collectionsEnabled) {
                LibraryAppComponent.instance.tracker.trackCollectionView(it, Collection.defaultCollection())
                LibraryAppComponent.instance.tracker.flushEvents()
            } else {
                LibraryAppComponent.instance.tracker.trackScreenView(it)
            }
        }
        super.onAttach(context)
    }

    /**
     * Builds the list without app bar behaviour by default; with webViewEnabled the app bar and
     * web viewer are shown, the collapsing toolbar stays hidden and the list gets
     * ScrollingViewBehavior so it lays out under the app bar.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_oem_mylibrary, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        view.findViewById<AppBarLayout>(R.id.appbar).visibility = View.GONE
        view.findViewById<View>(R.id.toolbar).visibility = View.GONE
        // Padding and behavior are reset first so only the web view branch attaches a behavior;
        // banner callbacks later add padding back.
        recyclerView.setPadding(0, 0, 0, 0)
        val lp = recyclerView.layoutParams as CoordinatorLayout.LayoutParams
        lp.behavior = null
        val config = LibraryAppComponent.instance.config
        if (config.myLibrary.webViewEnabled) {
            val appBarLayout = view.findViewById<AppBarLayout>(R.id.appbar)
            appBarLayout.visibility = View.VISIBLE
            val webViewer = view.findViewById<View>(R.id.my_library_webView)
            webViewer.visibility = View.VISIBLE
            val collapsingToolbar = view.findViewById<View>(R.id.collapsing_toolbar_layout)
            collapsingToolbar.visibility = View.GONE
            val lp = recyclerView.layoutParams as CoordinatorLayout.LayoutParams
            lp.behavior = AppBarLayout.ScrollingViewBehavior()
        }
        // The sticky copy of the bookmarks header, shown by ToolbarScrollListener once the list
        // scrolls past the in-list header.
        SectionHeaderViewHolder(view.findViewById(R.id.sticky_header)).apply {
            bindHeader(TypedItem.ItemType.BOOKMARKS, this@MyLibraryFragment)
            setBottomDividerVisible(false)
        }
        // Must be set before onShowCatalogRefresh, which passes it to the adapter and the span
        // lookup.
        isTablet = DeviceUtils.isTablet()

        val bannerHolder = view.findViewById<FrameLayout>(R.id.banner_holder)
        val appbar = view.findViewById<Toolbar>(R.id.toolbar)
        val toolbar = view.findViewById<ToolbarActionsView>(R.id.toolbar_actions)
        val headerContainer = view.findViewById<View>(R.id.sticky_container)
        // requestCatalogs false keeps the existing provider and adapter, creating an adapter only
        // if none exists yet.
        onShowCatalogRefresh(false, recyclerView, appbar, toolbar, headerContainer, bannerHolder)

        (LibraryAppComponent.instance.adsRepository.getAd(BannerPlacement.DOWNLOADED, AdFormat.TOPFIXED) as AdSlot.Banner?)?.let { ad ->
            advertisementViewBuilder.let { builder ->
                bannerHolder.addView(
                    builder.createAdView(requireActivity(), ad) { _, value ->
                        recyclerView.applyPadding(top = (value * DeviceUtils.density).toInt())
                        // The callback's second value is scaled by DeviceUtils.density into the
                        // list's top padding (50 at density 2.0 gives 100 px) and the holder's own
                        // top padding is reset to 0.
                        bannerHolder.applyPadding(top = 0)
                    })
            }
        }

        (LibraryAppComponent.instance.adsRepository.getAd(BannerPlacement.DOWNLOADED, AdFormat.BOTTOM) as AdSlot.Banner?)?.let { ad ->
            val bannerHolderBottom = view.findViewById<FrameLayout>(R.id.banner_holder_bottom)
            // Same scaling as the top banner, but only bottom padding changes; start, top and end
            // are kept so a top-banner offset stays.
            advertisementViewBuilder.let { builder ->
                bannerHolderBottom.addView(
                    builder.createAdView(requireActivity(), ad) { _, it ->
                        recyclerView.setPadding(recyclerView.paddingStart, recyclerView.paddingTop, recyclerView.paddingEnd, (it * DeviceUtils.density).toInt())
                    })
            }
        }

        // Any LibraryEvent refreshes every article row on the main thread via
        // updateArticleItem(null).
        eventSubscriptions.add(EventBus.subscribe(LibraryEvent::class.java)
            .observeOn(UiSchedulers.mainThread())
            .subscribe {
                updateArticleItem(null)
            })
        return view
    }

    /**
     * Releases the newspaper helper and both subscription sets; adapter and provider fields stay
     * for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        OpenNewspaperHelper.dispose()
        eventSubscriptions.clear()
        disposables.clear()
    }

    /**
     * With a current service that passes shouldSkipService, toggles read-later for the article,
     * otherwise shows authorization. In the toggle callback an article left in no collections is
     * deleted from the provider on the io scheduler, and the row is refreshed there and again on
     * success or error on the main thread.
     */
    fun showArticleDetailAction(a: Article, v: View?) {
        val service = LibraryAppComponent.instance.serviceManager().currentService()
        if (service != null && ServiceHelpers.shouldSkipService(service)) {
            ServiceHelpers.toggleReadLater(service, a) {
                if (a.collections.isEmpty()) {
                    FromCallable(ArticleDeleteTask(provider, a)).subscribeOn(
                        BackgroundSchedulers.io()).subscribe()
                }
                updateArticleItem(a)
            }
                .observeOn(UiSchedulers.mainThread())
                .subscribe({ updateArticleItem(a) }, { updateArticleItem(a) })
        } else {
            LibraryAppComponent.instance.settingsStore.showAuthorizationFragment(dialogRouter, null, -1)
        }
    }

    /**
     * For one article, finds the first feed item with the same title and shifts it by listOffset
     * to an adapter position: listOffset 3 and feed index 2 give position 5. With null, every row
     * from listOffset to the end is notified. Does nothing before an adapter exists.
     */
    fun updateArticleItem(updateArticle: Article?) {
        if (adapter == null) return

        with(adapter!!) {
            if (updateArticle != null) {
                val offset = listOffset
                val id = feedProvider.items.indexOfFirst { updateArticle.title == (it as Article).title }
                val index = offset + id
                // Only positions from 1 up to itemCount - 1 are touched, so row 0 and positions
                // past the end are never notified.
                if (index in 1 until itemCount) {
                    (view?.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(index) as? CardViewHolder<*>)?.let {
                        // A visible CardViewHolder is rebound in place; if the row is off screen
                        // or not a card, notifyItemChanged is used instead.
                        onBindViewHolder(it, index)
                    } ?: notifyItemChanged(index)
                }

            } else if (itemCount > listOffset) {
                // Example: itemCount 10 and listOffset 3 notify 7 rows starting at position 3.
                notifyItemRangeChanged(
                    listOffset,
                    itemCount - listOffset
                )
            }
        }
    }

    /**
     * Wires the list to the adapter. requestCatalogs true replaces provider and adapter; otherwise
     * an existing adapter is reused. Needs viewModel, so it must run after onAttach; also sets the
     * grid column count, span lookup and scroll listener.
     */
    fun onShowCatalogRefresh(
        requestCatalogs: Boolean,
        recyclerView: RecyclerView,

        appbar: Toolbar,
        toolbar: ToolbarActionsView,
        headerContainer: View,
        bannerContainer: View
    ) {
        if (requestCatalogs) {
            provider = ReadLaterFactoryHolder.FACTORY.create() as CachedFeedProvider<*>
        }

        toolbar.bindActions(viewModel)
        // Selection mode swaps the top banner holder for the toolbar actions, and exiting it
        // reverses the swap.
        eventSubscriptions.add(viewModel.selectionModeLiveData.subscribe { isSelectionMode ->
            toolbar.visibility = if (isSelectionMode) View.VISIBLE else View.GONE
            bannerContainer.visibility = if (isSelectionMode) View.GONE else View.VISIBLE
        })

        if (adapter == null || requestCatalogs) {
            adapter = LibraryAdapter(isTablet, provider, recyclerView.context, this, viewModel)
        }

        // Dropping old subscriptions first means only the current adapter receives count and list
        // updates.
        disposables.clear()
        // Count changes rebind the bookmarks header; list or count changes rebind row 0, whose
        // see-all button depends on both values.
        adapter?.let { adapter ->
            disposables.add(adapter.myLibraryItemsCountLiveData
                .subscribe { adapter.notifyItemChanged(adapter.bookmarkHeaderIndex) })

            disposables.add(viewModel.libraryItemsLiveData
                .observeOn(UiSchedulers.mainThread())
                .subscribe { adapter.notifyItemChanged(0) })

            disposables.add(viewModel.libraryItemsCountLiveData
                .observeOn(UiSchedulers.mainThread())
                .subscribe { adapter.notifyItemChanged(0) })
        }

        val tv = TypedValue()
        // With resolveRefs true, tv.data holds the integer column count used as the grid span
        // count, for example 2.
        recyclerView.resources.getValue(R.integer.rss_column_count, tv, true)
        RecyclerPositions.resetState(recyclerView)
        recyclerView.addOnScrollListener(ToolbarScrollListener(appbar, headerContainer, bannerContainer))
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, tv.data).apply {
            // The span lookup is only installed when an adapter exists, using the same column
            // count as the grid.
            adapter?.let { adapter -> spanSizeLookup = GridSpanHelper.createSpanLookup(isTablet, adapter, tv.data) }
        }
        recyclerView.adapter = adapter
    }

    /**
     * A different createdTime, including null versus non-null, or a pending reload rebuilds with
     * requestCatalogs true, so the list is built twice in that case: once in onCreateView and once
     * here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val serviceId = lastServiceId
        lastServiceId = Services.getDefaultService()?.createdTime
        if (serviceId != lastServiceId || needsReload) {
            needsReload = false
            onShowCatalogRefresh(true, view.findViewById<View>(R.id.recycler_view) as RecyclerView,
                view.findViewById<View>(R.id.toolbar) as Toolbar,
                view.findViewById<View>(R.id.toolbar_actions) as ToolbarActionsView,
                view.findViewById<View>(R.id.sticky_container),
                view.findViewById<View>(R.id.banner_holder)
            )
        }
        // Runs on every view creation, whether or not the list was rebuilt.
        adapter?.layoutConfig = PageSizeSelector(view.context, 0, 0)
        // The web viewer may be absent from the layout, so loading is skipped when findViewById
        // returns null.
        view.findViewById<KyMWebViewerLayout>(R.id.my_library_webView)?.loadPageContent(PageType.LIBRARY)
    }

    override fun onResume() {
        super.onResume()

        // Marks the library button as active each time the screen resumes.
        LibraryAppComponent.instance.navigationBarController.setActiveButton(this, NavigationBarController.NavigationButtonName.MY_LIBRARY)
    }

    /**
     * Far scrolls jump instantly: with a 1000 px list height, an offset of 6000 jumps while 4000
     * scrolls smoothly.
     */
    override fun onNavigateUp() {
        view?.let { view ->
            view.findViewById<RecyclerView>(R.id.recycler_view)
                ?.run {
                    if (computeVerticalScrollOffset() > height * 5) {
                        scrollToPosition(0)
                    } else {
                        smoothScrollToPosition(0)
                    }
                }
        }
    }

    /**
     * Only the DOWNLOADED header reacts: it flags a reload for the next view creation and attaches
     * a home fragment through routerFragment when one exists.
     */
    override fun showDate(feedType: TypedItem.ItemType, item: View, caption: String?, date1: Date?) {
        if (feedType === TypedItem.ItemType.DOWNLOADED) {
            needsReload = true
            val settingsStore = LibraryAppComponent.instance.settingsStore
            val fragment = settingsStore.fragmentFactory.createHomeFragment(Closeables.EMPTY)
            routerFragment?.let { it.attachFragment(fragment, settingsStore.getFragmentTag(fragment)) }
        }
    }

    /**
     * The issue opens automatically and returns to this screen afterwards.
     */
    override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
        OpenNewspaperHelper.fetchAndOpen(activityAsBase, IssueOpener.OpenOptions(newspaperInfo).apply {
            returnToMyLibrary = true
            autoOpen = true
        }, null)
    }

    override fun hideView(feedType: TypedItem.ItemType?, item: View) {

    }

    override fun onArticleAction(a: Article?, f: Comment?) {

    }

    /**
     * Passes the current provider so the opened section works on the same cached feed.
     */
    override fun onArticleBookmark(a: Article) {
        pageController.openSectionWithOptions(dialogRouter, article = a, feedProvider = provider)
    }

    override fun onArticleShare(a: Article) {}
    override fun onShowPopup(a: ArticleMenuItem?, v: View) {}
    override fun onArticleMenu(a: Article, v: View) {}
    override fun onSectionSelected(section: HomeFeedSection) {}
    override fun onArticleOpened(a: Article?) {}
    /**
     * Routes through the main activity's router fragment, which may be null if the activity is not
     * the main one.
     */
    override fun onArticleSave(a: Article) {
        pageController.openArticleNotice(activityAsMain?.routerFragment, a)
    }
    override fun onArticleTagged(a: Article?, v: String?) {}
    override fun onDismiss() {}
    override fun onSetLoading(v: Boolean) {}

    /**
     * Refresh shows authorization rather than reloading the list.
     */
    override fun onRefresh() {
        pageController.showAuthorization(dialogRouter)
    }

    /**
     * Moves the toolbar with scrolling and toggles the sticky header. The list counts as scrolled
     * when the row at position 2 is not laid out or has its top at or above the list top, and the
     * first visible row is past 1; then the header shows and owner gets toolbar-height top
     * padding.
     */
    class ToolbarScrollListener(
        val toolbar: Toolbar,
        val target: View,

        val owner: View) : RecyclerView.OnScrollListener() {

        /**
         * 16 dp in pixels, e.g. 32 px at density 2.0.
         */
        val scrollThreshold = (16 * DeviceUtils.density).toInt()
        /**
         * Sum of every dy since the listener was added; drives the toolbar background choice.
         */
        var scrollOffset = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollOffset += dy
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val secondsRow = layoutManager.findViewByPosition(2)
            val isTableBoundary = !(secondsRow != null && secondsRow.top > 0)
            val isScrolled = isTableBoundary && firstVisibleItem > 1

            target.visibility = if (isScrolled) View.VISIBLE else View.INVISIBLE

            if (isScrolled) {
                owner.applyPadding(
                    top = owner.context.resources.getDimensionPixelOffset(R.dimen.toolbar_height)
                )
            } else {
                owner.applyPadding(
                    top = 0
                )
            }

            if (!isScrolled) {
                val topY = toolbar.height.toFloat()
                when {
                    // Downward scrolling pushes the toolbar up by dy with no clamp here; the clamp
                    // is applied on the next upward or zero scroll.
                    dy > 0 -> toolbar.translationY -= dy
                    else -> {
                        // Clamps to -height, then moves back by -dy capped at 0: height 56 and
                        // translation -80 become -56, then dy -20 gives -36.
                        if (abs(toolbar.translationY) > topY) {
                            toolbar.translationY = -topY
                        }

                        if(toolbar.translationY < 0) {
                            toolbar.translationY = min(toolbar.translationY - dy, 0f)
                        }

                        // Background is only recomputed on upward or zero scrolls, switching once
                        // scrollOffset reaches the 16 dp threshold.
                        toolbar.setBackgroundResource(if (scrollOffset < scrollThreshold) R.color.fragment_bg else R.color.toolbar_bg_scrolled)
                    }
                }
            }
        }
    }

    /**
     * Receives the fragment's isTablet as isFlatList. Rows in order: DOWNLOADED header, optional
     * TOP banner, SourceListItem, optional INLINE ad, BOOKMARKS header, then saved articles from
     * listOffset.
     */
    class LibraryAdapter(
        private val isFlatList: Boolean,
        feedProvider: FeedProvider,
        context: Context,
        listener: FeedActionListener,

        private val viewModel: MyLibraryViewModel
    ) : BaseFlowAdapter(
        feedProvider,
        ThemeColors.create(isFlatList),
        listener,
        null,
        PageSizeSelector(context, 0, 0),
        Bookmark.Bookmarks,
        false,
        null,
        null,
        DividerItem()) {
        /**
         * bookmarkHeaderIndex is the ad count plus 2 and listOffset one more: two ads give 4 and
         * 5, no ads give 2 and 3. These indices assume countAds matches the ad rows actually added
         * in init.
         */
        val listOffset: Int
        val bookmarkHeaderIndex: Int

        /** The downloaded items count, for the bookmarks header. */
        val myLibraryItemsCountLiveData get() = viewModel.libraryItemsCountLiveData

        /** The last row shown with the add animation; -1 before any. */
        var lastPosition = -1

        init {
            // Ads are left out entirely in web view mode, making the header index 2.
            val showAds = !LibraryAppComponent.instance.config.myLibrary.webViewEnabled
            val adsRepository = LibraryAppComponent.instance.adsRepository

            // Rows before the bookmarks header: downloaded header, library list and the list ads
            bookmarkHeaderIndex = (if (showAds) adsRepository.countAds(
                    Pair(BannerPlacement.DOWNLOADED, AdFormat.TOP),
                    Pair(BannerPlacement.DOWNLOADED, AdFormat.INLINE)) else 0) + 2
            listOffset = bookmarkHeaderIndex + 1

            items.add(FlowItem(TypedItem(TypedItem.ItemType.DOWNLOADED)))
            if (showAds) {
                (LibraryAppComponent.instance.adsRepository.getAd(BannerPlacement.DOWNLOADED, AdFormat.TOP) as AdSlot.Banner?)?.let { ad ->
                    items.add(FlowItem(ModelItem(ad)))
                }
            }
            items.add(FlowItem(SourceListItem(viewModel)))
            if (showAds) {
                (LibraryAppComponent.instance.adsRepository.getAd(BannerPlacement.DOWNLOADED, AdFormat.INLINE) as AdSlot.Inline?)?.let { ad ->
                    items.add(FlowItem(ModelItem(ad)))
                }
            }
            items.add(FlowItem(TypedItem(TypedItem.ItemType.BOOKMARKS)))
            lastPosition = -1
            // Runs after all fixed rows are added and lastPosition is reset.
            refresh(false)
        }

        /**
         * Clears the saved-article rows only: the library's own rows (downloaded header, library
         * list, ads and the bookmarks header) stay in front of listOffset, and a refresh appends
         * the first page after them.
         */
        override fun clearItems() {
            // Stops once size equals listOffset; a list already that short is left unchanged.
            while (items.size > listOffset) {
                items.removeLast()
            }
            pendingItems.clear()
        }

        /**
         * After the base binding, row 0 and the bookmarks header get their extra header state.
         */
        override fun onBindViewHolder(h: CardViewHolder<homefeed.Item>, position: Int) {
            super.onBindViewHolder(h, position)
            if (position == 0) {
                bindDownloadedHolder(h)
            }
            if (position == bookmarkHeaderIndex) {
                bindBookmarkHolder(h)
            }
        }

        /**
         * Flat lists give every row a span of 1; otherwise base styling decides span sizes.
         */
        override fun applyItemStyling(result: List<FlowItem>): List<FlowItem> {
            if (isFlatList) {
                result.forEach { it.setSpanSize(1) }
            } else {
                return super.applyItemStyling(result)
            }
            return result
        }

        fun isNavigationEnabled() = false

        /**
         * Only in the grid layout: the header's bottom divider shows when the next row is an
         * ArticleItem and is hidden when the header is the last row.
         */
        fun bindBookmarkHolder(h: CardViewHolder<*>) {
            val item = items[bookmarkHeaderIndex].item

            if (!isFlatList && item is TypedItem && item.type === TypedItem.ItemType.BOOKMARKS && h is SectionHeaderViewHolder) {
                val next = if (bookmarkHeaderIndex + 1 in items.indices) items[bookmarkHeaderIndex + 1].item else null
                h.setBottomDividerVisible(next != null && next is ArticleItem)
            }
        }

        /**
         * See-all shows only when both view model values exist and the list is larger than the
         * count: 5 items with count 3 shows it, 3 with 3 hides it.
         */
        fun bindDownloadedHolder(h: CardViewHolder<*>) {
            val item = items[0].item
            if (item is TypedItem && item.type === TypedItem.ItemType.DOWNLOADED && h is SectionHeaderViewHolder) {
                val list = viewModel.libraryItemsLiveData.value
                val isEnabled = if (list != null && viewModel.libraryItemsCountLiveData.value != null) {
                    list.size > (viewModel.libraryItemsCountLiveData.value ?: 2)
                } else {
                    false
                }

                h.seeAllButton.visibility = if (isEnabled) View.VISIBLE else View.GONE
                h.seeAllButton.isEnabled = isEnabled
            }
        }
    }
}
