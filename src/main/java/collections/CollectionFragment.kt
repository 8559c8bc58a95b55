/*
 * Shows one collection of articles under a toolbar. onCreateView takes the view model factory from
 * the app graph and gets or reuses CollectionViewModel. It seeds the view model from the fragment
 * arguments only while it holds no collection, then observes the title, collections and newspapers
 * states to drive the title handler, the collections menu and the loading view. Feed listener
 * callbacks either open screens through pageController or do nothing. A read-later toggle or a
 * content update event ends in refreshArticle, which rebinds one row or every row. Because
 * viewModel and viewModelProvider are lateinit, they are usable only from onCreateView on.
 */
package collections

import app.catalog.Article
import app.feed4.FeedActionListener
import app.catalog3.FilterFactory
import app.collection.CollectionViewModel
import app.collections.CollectionList
import app.collections.ui.BaseFlowAdapter
import app.di3.AppComponent
import app.di6.AppComponentImpl
import app.di6.AppGraph
import app.events.ContentUpdateEvent
import app.bus.EventBus
import app.feed.CardViewHolder
import app.articlemenu.ArticleSource2 as FlowType
import flow.FlowItem
import app.feed2.FeedProvider as ArticleDataSource
import app.feed2.CollectionFeed2
import app.library2.IssueOpener
import app.library2.OpenNewspaperHelper
import app.navigation.NavigationBarController.NavigationButtonName
import app.seltanix.scroll.PageSizeSelector
import app.util.DeviceUtils
import app.util.ServiceHelpers
import app.util.ThemeColors
import app.util.scrollFraction
import app.ui.setupBottomNavigation
import app.core.Result
import app.menu.ArticleMenuItem
import commentmodel.Comment

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.animation.ArgbEvaluatorCompat
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.view.LoadingStatusView

import io.reactivex.android.schedulers.AndroidSchedulers

import app.webviewer.BaseControllerFragment
import app.webviewer.ActivityResultHandler

/**
 * Displays the section with the list of articles.
 */
open class CollectionFragment :
    BaseControllerFragment(),
    FeedActionListener {

    /**
     * Assigned in onCreateView from the app graph; reading it before assignment throws.
     */
    protected lateinit var viewModelProvider: ViewModelProvider.Factory
    @JvmField var toolbar: Toolbar? = null
    @JvmField var loadingStatusView: LoadingStatusView? = null
    @JvmField protected var recyclerView: RecyclerView? = null
    @JvmField protected var adapter: TopNewsAdapter? = null
    @JvmField var collectionSource: CollectionFeed2? = null
    /**
     * Set in onCreateView, so setCollection and the dialog and refresh paths throw if they are
     * used before the view is created.
     */
    lateinit var viewModel: CollectionViewModel
    /**
     * Read once, when the fragment is constructed.
     */
    protected val appConfiguration = AppComponent.getInstance().config

    /**
     * Captured once at construction and not re-read on later configuration changes.
     */
    @JvmField var compactLayout = DeviceUtils.isCompactLayout()

    override fun onArticleMenu(article: Article, anchor: View?) {
        // The read-later toggle runs only for a non-null service that shouldSkipService accepts;
        // in every other case the section screen opens instead.
        val service = AppComponent.getInstance().serviceManager.activeService
        if (service != null && ServiceHelpers.shouldSkipService(service)) {
            // Both the success and the error branch refresh the row, so the card shows whatever
            // state the toggle left behind.
            ServiceHelpers.toggleReadLater(service, article) { refreshArticle(article) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ refreshArticle(article) }, { refreshArticle(article) })
        }
        else pageController.openSectionWithOptions(activityAsMain?.getRouterFragment(), hideTopics = false, isArticledOpen = false, feedProvider = null)
    }

    /**
     * This override and the other empty ones below mean those feed events have no effect on this
     * screen.
     */
    override fun onArticleAction(article: Article?, comment: Comment?) {}

    override fun onArticleBookmark(article: Article) {
        // Passes collectionSource along, so the opened section can read from the same feed as this
        // list.
        pageController.openSectionWithOptions(activityAsMain?.getRouterFragment(), article = article, feedProvider = collectionSource)
    }

    override fun onArticleOpened(article: Article) {}

    override fun onArticleTagged(article: Article?, tag: String?) {}

    override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
        // The options allow download and open the issue once it is ordered.
        OpenNewspaperHelper.fetchAndOpen(activityAsBase, IssueOpener.OpenOptions(newspaperInfo).apply { openAfterOrder = true; allowDownload = true }, null)
    }

    override fun onSectionSelected(section: HomeFeedSection) {}

    override fun onShowPopup(item: ArticleMenuItem?, anchor: View) {}

    override fun onArticleSave(article: Article) {
        pageController.openArticleNotice(activityAsMain?.getRouterFragment(), article)
    }

    override fun onArticleShare(article: Article?) {}

    override fun onDismiss() {}

    override fun onSetLoading(isLoading: Boolean) {}

    override fun onRefresh() {
        pageController.showAuthorization(activityAsMain?.getRouterFragment())
    }

    open fun updateCollectionsMenu(collectionsResource: Result<CollectionList>) {
        val menu: ImageView? = toolbar?.findViewById(R.id.collection_menu)
        // Only a Success with a non-empty list shows the menu; Loading, errors and an empty
        // Success hide it.
        menu?.visibility = if (collectionsResource is Result.Success && collectionsResource.data.isNotEmpty()) {
                View.VISIBLE
            } else { View.GONE }
    }

    /** Shows another collection: the view model takes it and loads it. */
    fun setCollection(collection: Collection) {
        viewModel.collection = collection
        viewModel.loadCollection()
    }

    fun refreshArticle(article: Article?) {
        // While adapter is null, nothing happens.
        adapter?.let { ad ->
            if (article != null) {
                val pos = ad.indexOfArticle(article)
                // The range check drops negative and stale positions; for example, with 10 items,
                // -1 or 12 does nothing.
                if (pos in 0 until ad.itemCount) {
                    val holder = recyclerView?.findViewHolderForAdapterPosition(pos)
                    // A bound card on screen is rebound in place; any other row, including one off
                    // screen, is only marked changed so it rebinds when it next appears.
                    if (holder is CardViewHolder<*>) {
                        ad.onBindViewHolder(holder, pos)
                    } else {
                        ad.notifyItemChanged(pos)
                    }
                }
            } else {
                // Updates all existing items.
                if (ad.itemCount > 0) {
                    // An empty adapter is skipped.
                    ad.notifyItemRangeChanged(0, ad.itemCount)
                }
            }
        }
    }

    open fun showCollectionsDialog(view: View) {
        val bundle = Bundle()
        // The bundle is filled only when detailState already holds collections; otherwise the
        // dialog gets an empty bundle.
        viewModel.detailState.value?.data?.let { collections ->
            bundle.putString(COLLECTIONS_CID, viewModel.searchQuery)
            bundle.putParcelableArrayList(COLLECTIONS, collections)
            bundle.putString(COLLECTIONS_PROFILE_ID, collections.profileId)
        }
        // The listener is registered before the dialog opens so a result sent under "collections"
        // is caught. The lambda's bundle is the result bundle, not the one built above.
        dialogRouter?.setFragmentResultListener("collections") { key, bundle ->
            val cid = bundle.getString(COLLECTIONS_CID)
            val collection = bundle.getParcelable<Collection>(SELECTED_COLLECTION)
            val profileId = bundle.getString(SELECTED_COLLECTION_PROFILE_ID)
            // Both a collection and a profile id are needed to open the result; cid may be null.
            if (collection != null && profileId != null) {
                pageController.openCollection(dialogRouter, cid, collection, profileId)
            }
        }
        pageController.openCollections(dialogRouter, bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Takes the view model factory from the app graph.
        val component = AppGraph.holder.get()
        if (component != null) {
            // Only this branch assigns the factory; if the holder is empty and nothing set it
            // before, the read below throws.
            viewModelProvider = (component as AppComponentImpl).viewModelFactoryProvider.get()
        }
        val root = inflater.inflate(R.layout.fragment_collection, container, false)

        // Backed by viewModelStore, so a recreated view gets the same view model with its state.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(CollectionViewModel::class.java)
        var collectionData = args.getParcelable<Collection>(COLLECTION)
        // Without an argument, a collection with the slug "latest-news" is used.
        if (collectionData == null) {
            collectionData = Collection().apply {
                slug = "latest-news"
            }
        }
        val profileId = args.getString(COLLECTION_PROFILE_ID)
        val cid = args.getString(CID)
        // Seeding runs only on the first creation; a reused view model keeps its collection and is
        // not reloaded here.
        if (viewModel.collection == null) {
            viewModel.apply {
                // Initialize collection data.
                collection = collectionData
                searchQuery = cid
                // Newspapers load only when the feature is off and a cid was given. Loading is
                // posted first so the status view shows until dispatchData or dispatchError
                // settles the state.
                if (!isFeatureEnabled() && cid != null) {
                    val newspapersFilter = FilterFactory.createAllFilter().apply {
                        this.cid = searchQuery
                    }
                    newspapersState.value = Result.Loading()
                    // The subscription goes into the view model's disposables rather than the
                    // fragment's.
                    disposables.add(lazyAppState.value.getNewspapers(newspapersFilter)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ dispatchData(it) }, { dispatchError(it) }))
                }
                // Publishes the profile id, or else loads the collections of the publication.
                if (!profileId.isNullOrEmpty()) {
                    titleState.value = Result.Success(profileId, false)
                } else {
                    loadCollection()
                }
            }
        }
        // Observes view model title state.
        viewModel.titleState.observe(viewLifecycleOwner) {
            // A new handler is built for each emission.
            ObserverHandler(this, 0).onChanged(it)
        }
        // Observes view model collections state.
        viewModel.detailState.observe(viewLifecycleOwner) {
            updateCollectionsMenu(it)
        }
        // Observes view model newspapers state.
        viewModel.newspapersState.observe(viewLifecycleOwner) {
            // These observers are registered before the views are found below; LiveData delivers
            // only once the view lifecycle is started, so the fields are set by then.
            loadingStatusView?.visibility = if (it is Result.Loading<*>) View.VISIBLE else View.GONE
        }
        // Initialize toolbar
        toolbar = root.findViewById(R.id.collection_toolbar)
        loadingStatusView = root.findViewById(R.id.collection_loading_status_view)
        recyclerView = root.findViewById(R.id.collection_recycler_view)
        toolbar?.let {
            // Only the part after the last '/' is shown; for example, "news/world" becomes
            // "world", and a name without '/' is shown whole.
            it.findViewById<TextView>(R.id.toolbar_title).text = viewModel.collection?.name?.substringAfterLast('/')
            // Title and logo are toggled opposite to each other by the same feature check.
            it.findViewById<TextView>(R.id.toolbar_title).visibility = if (!viewModel.isFeatureEnabled()) { View.VISIBLE } else { View.GONE }
            it.findViewById<ImageView>(R.id.collection_logo).visibility = if (!viewModel.isFeatureEnabled()) { View.GONE } else { View.VISIBLE }
            it.findViewById<View>(R.id.collection_back).setOnClickListener { activity?.onBackPressed() }
        }
        // Initialize status view button
        loadingStatusView?.getButton()?.setOnClickListener { viewModel.loadCollection() }

        // Initialize collections
        toolbar?.let {
            it.findViewById<ImageView>(R.id.collection_menu)?.setOnClickListener { view -> showCollectionsDialog(view) }
        }
        root.findViewById<View>(R.id.root).setupBottomNavigation()

        // On any content update, every row is rebound through refreshArticle(null).
        subscription.add(
                EventBus.instance.listen(ContentUpdateEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { refreshArticle(null) })

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view fields are cleared so the destroyed view hierarchy is not held.
        OpenNewspaperHelper.dispose()
        toolbar = null
        loadingStatusView = null
        recyclerView = null
    }

    override fun onNavigateUp() {
        recyclerView?.let {
            // Past five screen heights the list is sent to the top with scrollToPosition(0), otherwise with
            // smoothScrollToPosition(0); an offset of exactly five heights scrolls smoothly.
            when(it.computeVerticalScrollOffset().compareTo(5 * it.height)) {
                // For example, with a height of 1000, an offset of 6000 jumps to the top, while
                // 4000 scrolls smoothly.
                1 -> it.scrollToPosition(0)
                else -> it.smoothScrollToPosition(0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks the home button active each time the fragment resumes.
        AppComponent.getInstance().navigationBarController.setActiveButton(this, NavigationButtonName.HOME)
    }

    /**
     * Flow adapter fixed to the TopNews flow type; topNewsOnly picks both the theme colours and
     * the styling below.
     */
    class TopNewsAdapter(private val topNewsOnly: Boolean, callback: FeedActionListener, source: ArticleDataSource, selector: PageSizeSelector) :
        BaseFlowAdapter(source, ThemeColors.of(topNewsOnly), callback, null, selector, FlowType.TopNews, false, null, null, null) {

        /**
         * prefetchThreshold -1 turns prefetch off (an end row offers more), and loadInitial() is
         * called as soon as the adapter is built.
         */
        init {
            prefetchThreshold = -1
            loadInitial()
        }

        override fun applyItemStyling(result: List<FlowItem>): List<FlowItem> =
            if (topNewsOnly) {
                // The list passed in is changed in place and returned as is.
                result.forEach { it.changeType(1) } // Every item takes a single span.
                result
            } else {
                super.applyItemStyling(result)
            }
    }

    /**
     * Slides the toolbar with the list and blends its background between two colours.
     */
    class ToolbarScrollListener(private val toolbar: Toolbar) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val maxHeight = toolbar.height.toFloat()
            if (dy > 0) {
                // Scrolling down moves the toolbar up by dy with no bound here; for example,
                // translation 0 and dy 40 give -40.
                toolbar.translationY = toolbar.translationY - dy
            } else {
                // Scrolling up first clamps a translation past one height, then moves back toward
                // 0 without passing it. For example, with height 100, translation -250 and dy -30,
                // it clamps to -100, then becomes min(-70, 0), which is -70.
                if (Math.abs(toolbar.translationY) > maxHeight) {
                    toolbar.translationY = -maxHeight
                }
                if (toolbar.translationY < 0) {
                    toolbar.translationY = Math.min(toolbar.translationY - dy, 0f)
                }
            }
            // Alpha runs from 0 at the top of the list toward 1 as the list scrolls by one toolbar
            // height; while the list is computing its layout it stays 0, keeping the starting background colour.
            val alpha = if (!recyclerView.isComputingLayout) {
                recyclerView.scrollFraction(toolbar.height)
            } else {
                0f
            }
            val context = recyclerView.context
            val start = ContextCompat.getColor(context, R.color.toolbar_bg)
            val finish = ContextCompat.getColor(context, R.color.toolbar_bg_scrolled)
            // Blends linearly from the resting colour to the scrolled colour by alpha.
            val color = ArgbEvaluatorCompat.getInstance().evaluate(alpha, start, finish)
            toolbar.setBackgroundColor(color)
        }
    }

    companion object {
        /**
         * The first three keys are read from the fragment arguments, the COLLECTIONS keys go into
         * the dialog bundle, and the SELECTED keys are read from its result.
         */
        private const val COLLECTION = "COLLECTION"
        private const val COLLECTION_PROFILE_ID = "COLLECTION_PROFILE_ID"
        private const val CID = "CID"
        private const val COLLECTIONS = "COLLECTIONS"
        private const val COLLECTIONS_CID = "COLLECTIONS_CID"
        private const val COLLECTIONS_PROFILE_ID = "COLLECTIONS_PROFILE_ID"
        private const val SELECTED_COLLECTION = "SELECTED_COLLECTION"
        private const val SELECTED_COLLECTION_PROFILE_ID = "SELECTED_COLLECTION_PROFILE_ID"
    }
}
