/*
 * Shows one profile's bookmarks as a feed of a chosen collection. Large screens get a fixed header
 * and a grid; other screens get a plain titled toolbar. onViewCreated binds the toolbar views,
 * subscribes to four event types on the main thread and loads the root collection when a profile
 * and a default service exist. showCollection and updateCollection each swap in a new adapter over
 * a CollectionFeed and restyle the title, section label and home icon. Each adapter gets
 * updateEmptyState as a Runnable, and that method toggles the placeholder, list and section label
 * from the item view types.
 */
package app.ralraro

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.core.Services
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import app.articlemenu.ArticleSource2
import app.collections.ui.BaseFlowAdapter
import app.di4.ComponentProvider
import app.feed.BookmarksViewFactory as DefaultFeedLayout
import app.feed.FeedViewFactory as LargeScreenFeedLayout
import app.feed2.CallbackHandler
import app.feed2.CollectionFeed
import app.feed2.FeedProvider
import app.core.ResultDispatcher
import app.dispatch2.ViewUpdateConsumer
import app.util.Closeables
import app.util.DeviceUtils
import app.util.GridSpanHelper
import app.ui.MultiClickListener
import analytics.SwitchConsumer
import app.bus.EventBus
import bookmarkevents.BookmarkEvent as CollectionChangeEvent
import collectionevents.CollectionUpdateEvent
import decoration.GridSpacingDecoration as ItemSpacingDecoration
import app.events.BookmarkEvent as BookmarkChangeEvent
import app.events.ArticleEvent as BookmarkSyncEvent
import io.reactivex.android.schedulers.AndroidSchedulers as Schedulers

class BookmarksFragment : FlowFragment() {
    /**
     * Passed into every adapter that createAdapter builds.
     */
    override var displayMode: ArticleSource2 = ArticleSource2.Bookmarks
    /**
     * Picks the feed layout factory on each call from the screen size and hands updateEmptyState
     * to the adapter as a Runnable it can run.
     */
    fun createAdapter(feedProvider: FeedProvider): BaseFlowAdapter =
            BaseFlowAdapter(feedProvider, if (DeviceUtils.isLargeScreen()) LargeScreenFeedLayout() else DefaultFeedLayout(),
                    flowListener(), flowOptions(), flowStyle(), displayMode, true, Runnable { updateEmptyState() }, null, null)

    /**
     * These are bound in onViewCreated; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCategoryHeaderHolder: View
    lateinit var mToolbarToc: ImageView
    lateinit var mToolbarSearch: ImageView
    lateinit var mToolbarTitle: TextView
    lateinit var mBookmarksSection: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ComponentProvider.Holder.ensureInitialized()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBookmarksSection = view.findViewById(R.id.tv_bookmark_section)

        mToolbarSearch = view.findViewById<ImageView>(R.id.search).apply {
            setOnClickListener(MultiClickListener(this@BookmarksFragment, 1))
        }
        mToolbarTitle = view.findViewById(R.id.tv_title)
        mCategoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        // A missing flag reads as false, which hides the home icon; updateCollection later
        // overrides this visibility from the collection shown.
        homeIcon.visibility = if (args.getBoolean("hasBackNavigation")) View.VISIBLE else View.GONE

        mToolbarToc = toolbar.findViewById(R.id.toolbar_menu_toc)

        // On large screens scrollFlags 0 keeps the collapsing toolbar from scrolling with the
        // list, and dropping both scrims keeps it from tinting when collapsed.
        if (isLargeLayout) {
            (view.findViewById<CollapsingToolbarLayout>(R.id.article_flow_collapsing_toolbar_layout)).apply {
                val params = this.layoutParams as AppBarLayout.LayoutParams
                setTitleText(null)
                params.scrollFlags = 0
                toolbarContainer.visibility = View.VISIBLE
                mCategoryHeaderHolder.visibility = View.VISIBLE
                // This is added once per view creation; the loaders only replace the adapter and
                // layout manager, so the spacing is not stacked.
                recyclerView?.addItemDecoration(ItemSpacingDecoration(view.resources.getDimensionPixelSize(R.dimen.bookmarks_grid_spacing)))
                this.contentScrim = null
                this.statusBarScrim = null
                mToolbarSearch.visibility = View.VISIBLE
                mBookmarksSection.visibility = View.VISIBLE
            }
        } else {
            // On other screens the title is the bookmarks string, the section label stays hidden
            // and the table-of-contents button is shown.
            setTitleText(homeIcon.resources.getString(R.string.bookmarks))
            mToolbarSearch.visibility = View.VISIBLE
            mBookmarksSection.visibility = View.GONE
            toolbarContainer.visibility = View.VISIBLE
            mToolbarToc.visibility = View.VISIBLE
        }

        // The cast throws unless titleContainer sits in a LinearLayout; setting the params back
        // makes the view apply the new gravity.
        val lp = titleContainer.layoutParams as LinearLayout.LayoutParams
        lp.gravity = Gravity.CENTER
        titleContainer.layoutParams = lp

        recyclerView?.apply {
            // Margins are zeroed only when the list's params support margins; any other params are
            // left untouched.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, 0, 0, 0)
                    requestLayout()
                }
            }
        }
        headerView.visibility = View.GONE
        // All four listeners are kept in subscription and delivered on the main thread, so their
        // handlers may touch views.
        subscription.add(EventBus.instance.listen(BookmarkChangeEvent::class.java).observeOn(Schedulers.mainThread()).subscribe(SwitchConsumer(this, 1)))

        subscription.add(EventBus.instance.listen(BookmarkSyncEvent::class.java).observeOn(Schedulers.mainThread()).subscribe(ResultDispatcher(this, 4)))
        subscription.add(EventBus.instance.listen(CollectionChangeEvent::class.java).observeOn(Schedulers.mainThread()).subscribe(CallbackHandler(this, 5)))
        subscription.add(EventBus.instance.listen(CollectionUpdateEvent::class.java).observeOn(Schedulers.mainThread()).subscribe(ViewUpdateConsumer(this, 5)))

        // Without a "profile" argument, or when there is no default service, nothing is loaded and the
        // list stays without an adapter.
        args.getString("profile")?.let { profileId ->
            Services.getDefaultService()?.also { service ->
                showCollection(service, profileId, emptyList(), Collection.createRoot())
            }
        }
    }

    /**
     * This is evaluated once, when the fragment is constructed, so onViewCreated, both loaders and
     * setupGridLayout all share the same value.
     */
    val isLargeLayout = DeviceUtils.isLargeScreen()

    /**
     * Installs a new adapter over the given collection, rebinds the home icon, and on large
     * screens sets up the grid, title and section label. The section label and table-of-contents
     * button share one click listener.
     */
    fun showCollection(service: Service, profileId: String,
                       collections: List<Collection>, collection: Collection) {
        homeIcon.setOnClickListener(CollectionClickListener(this, service, profileId, collection))
        currentAdapter = createAdapter(CollectionFeed(service = service, profileId = profileId, collection = collection))
        recyclerView?.adapter = flowAdapter
        if (isLargeLayout) {
            setupGridLayout()
            // For the id "all", the title shows the bookmarks string with no padding and the label
            // shows the view-all text. Any other collection shows its name indented by 38 dp, e.g.
            // 114 px at density 3, and hides the label.
            if (collection.id == "all") {
                mToolbarTitle.text = homeIcon.resources.getString(R.string.bookmarks)
                mToolbarTitle.setPadding(0, 0, 0, 0)
                mBookmarksSection.text = homeIcon.resources.getString(R.string.bookmarks_view_all_bookmarks)
                mBookmarksSection.visibility = View.VISIBLE
            } else {
                mToolbarTitle.text = collection.name
                mToolbarTitle.setPadding((DeviceUtils.density * 38).toInt(), 0, 0, 0)
                mBookmarksSection.visibility = View.GONE
            }
        }
        val clickListener = BookmarkSectionClickListener(this, service, profileId)
        mBookmarksSection.setOnClickListener(clickListener)
        mToolbarToc.setOnClickListener(clickListener)
    }

    /**
     * A null collection never matches. With {"a"}, a collection with id "a" matches and an isAll()
     * collection also matches. With an empty set nothing matches, since && binds tighter than ||.
     */
    fun matchesFilter(collection: Collection?, allowedGroups: Set<String>): Boolean {
        if (collection == null) return false
        return allowedGroups.contains(collection.id) ||
                !allowedGroups.isEmpty() && collection.isAll()
    }

    /** Whether an article with these collection ids belongs to the collection shown. */
    fun isInCollection(collection: Collection?, collections: Set<String>) = matchesFilter(collection, collections)


    /** Shows the collection on this screen again, as the home icon asks. */
    fun openCollection(service: Service, profileId: String, collection: Collection) =
        updateCollection(service, profileId, collection)

    /**
     * A null collection feeds the root collection but leaves an empty title on large screens.
     * Unlike showCollection, this keeps the existing home icon and section click listeners.
     */
    fun updateCollection(service: Service, profileId: String, collection: Collection?) {
        currentAdapter = createAdapter(CollectionFeed(service = service, profileId = profileId, collection = collection ?: Collection.createRoot()))
        recyclerView?.adapter = flowAdapter
        if (isLargeLayout) {
            setupGridLayout()
            if (collection?.id == "all") {
                mToolbarTitle.text = homeIcon.resources.getString(R.string.bookmarks)
                mToolbarTitle.setPadding(0, 0, 0, 0)
                mBookmarksSection.text = homeIcon.resources.getString(R.string.bookmarks_view_all_bookmarks)
                mBookmarksSection.visibility = View.VISIBLE
            } else {
                mToolbarTitle.text = collection?.name ?: ""
                mToolbarTitle.setPadding((DeviceUtils.density * 38).toInt(), 0, 0, 0)
                mBookmarksSection.visibility = View.GONE
            }
        } else {
            // A null collection, an empty id or the id "all" shows the bookmarks string; any other
            // collection shows its name.
            setTitleText(if (collection == null || TextUtils.isEmpty(collection.id) || collection.id == "all") homeIcon.resources.getString(R.string.bookmarks) else collection.name)
        }
        // The home icon is visible only for a non-null collection that is not isAll(), whatever
        // the back-navigation flag said.
        homeIcon.visibility = if (collection != null && !collection.isAll()) View.VISIBLE else View.GONE
    }

    /**
     * Reads the column count from an integer resource and builds the span lookup for the current
     * flowAdapter. It must run after an adapter swap, as both loaders do.
     */
    fun setupGridLayout() {
        val typedValue = TypedValue().apply {
            resources.getValue(R.integer.rss_column_count, this, true)
        }
        layoutManager = GridLayoutManager(context, typedValue.data)
        gridLayoutManager.spanSizeLookup = GridSpanHelper.createSpanSizeLookup(isLargeLayout, flowAdapter, typedValue.data)
        recyclerView?.layoutManager = gridLayoutManager
    }

    /**
     * Inflates without attaching, because the fragment framework adds the returned view to its
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.article_flow_bookmarks_fragment, container, false)

    companion object {
        // Exposed as a plain static field for Java callers.
        @JvmField val FACTORY = Factory()
    }

    class Factory {
        /**
         * A null profileId stores a null "profile" value, so onViewCreated loads nothing and the
         * list has no adapter.
         */
        fun newInstance(hasBackNavigation: Boolean, profileId: String?): BookmarksFragment {
            return BookmarksFragment().apply {
                arguments = Closeables.bundleOf(
                        "hasBackNavigation" to hasBackNavigation,
                        "profile" to profileId)
            }
        }
    }

    /**
     * The list counts as empty when every item's view type is 12 or 6, and also when there are no
     * items. Types [12, 6] give true; [12, 3] stops at index 1 with false.
     */
    fun updateEmptyState() {
        // Empty when the adapter holds nothing but items of view types 12 and 6
        var onlyEmpty = true
        for (index in 0 until flowAdapter.getItemCount()) {
            val viewType = flowAdapter.getItemViewType(index)
            if (viewType != 12 && viewType != 6) {
                onlyEmpty = false
                break
            }
        }

        requireView().findViewById<TextView>(R.id.tv_empty_data_placeholder).apply {
            setText(R.string.bookmarks_view_empty)
            val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_download_cloud_grey)
            // setCompoundDrawables draws at the drawable's own bounds, so a 120-pixel square is
            // set first.
            icon?.setBounds(0, 0, 120, 120)
            setCompoundDrawables(null, icon, null, null)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_15))
            visibility = if (onlyEmpty) View.VISIBLE else View.GONE
        }

        // The safe cast yields null for a feed that is not a CollectionFeed, which counts as not
        // the root.
        val isRootCollection = (flowAdapter.feedProvider as? CollectionFeed)?.collection?.id == "all"

        if (isRootCollection) {
            // This overrides the label visibility the loaders set: it shows only for the "all"
            // collection when it has content.
            mBookmarksSection.visibility = if (onlyEmpty) View.GONE else View.VISIBLE
        } else {
            mBookmarksSection.visibility = View.GONE
        }
        recyclerView?.visibility = if (onlyEmpty) View.GONE else View.VISIBLE

        // The table-of-contents button is disabled only when the "all" collection is empty; in
        // every other case it stays enabled.
        mToolbarToc.isEnabled = !isRootCollection || !onlyEmpty
    }
}
