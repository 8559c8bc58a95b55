/*
 * Hosts the home news feed: it inflates its layout, shows the search field instead of the header,
 * wires pull-to-refresh and builds a HomeFeedFeatureController that fills the list. Before
 * recreation it saves the first visible row's position, article id and top offset, and onCreate
 * reads them back. The controller runs restoreScrollPosition through a Runnable, so the saved
 * scroll is applied only after feed data arrives. While the view is at least started, two
 * collectors consume the presenter's data and effects flows.
 */
package homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.articlemenu.ArticleSource2
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import controller.HomeFeedFeatureController
import databinding.ArticleFlowHomeFeedFragmentBinding
import app.di4.ComponentProvider
import menu.DocumentLoader
import app.feed4.FeedActionListener
import app.feed4.ForwardingFeedActionListener
import app.homefeed.HomeFeedDataCollector
import app.homefeed.HomeFeedPresenter
import app.homefeed.HomeFeedScrollCollector
import app.homefeed.RefreshHandler
import layout.FlowLayoutManager
import app.feed2.FeedProvider
import app.feed2.HomeFeedProvider
import app.seltanix.scroll.PageSizeSelector
import java.util.ArrayList
import java.util.Objects

class HomeFeedFragment : FlowFragment() {

    private var binding: ArticleFlowHomeFeedFragmentBinding? = null
    /**
     * Set in onCreate; the viewModels delegate reads it on first access, so touching viewModel
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    val viewModel: HomeFeedPresenter by viewModels { viewModelProvider }

    /**
     * Read once from the arguments; null when there are no arguments or no such key, and handed to
     * HomeFeedProvider on every loadFeed.
     */
    private val injectArticleId by lazy {
        arguments?.getString(INJECT_ARTICLE_ID)
    }
    private var scrollArticleId: String? = ""
    /**
     * NO_POSITION means there is no pending scroll to restore.
     */
    private var scrollPosition = RecyclerView.NO_POSITION
    private var scrollOffset = DEFAULT_VALUE
    private var mode = ArticleSource2.TopNews

    override fun getMode(): ArticleSource2 {
        return mode
    }

    override fun getFlowItems(): ArrayList<DocumentLoader> {
        val items = super.getFlowItems()
        // Makes sure the view model and the shared config instance exist
        Objects.requireNonNull(viewModel)
        Objects.requireNonNull(viewModel.appConfiguration)
        return items
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModelProvider = ComponentProvider.get().routerProvider.get()
        // The offset is only written when the first row's view was found; otherwise getInt yields
        // 0, which matches DEFAULT_VALUE.
        if (savedInstanceState != null) {
            scrollPosition =
                savedInstanceState.getInt(HOME_FEED_SCROLL_POSITION)
            scrollArticleId =
                savedInstanceState.getString(HOME_FEED_SCROLL_ARTICLE_ID)
            scrollOffset =
                savedInstanceState.getInt(HOME_FEED_SCROLL_OFFSET)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.article_flow_home_feed_fragment,
            container, false
        )
        val c = ArticleFlowHomeFeedFragmentBinding.bind(view)
        binding = c
        return c.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val lm =
            recyclerView?.layoutManager as LinearLayoutManager?
        val output = Bundle()
        if (lm != null) {
            val firstVisiblePosition = lm.findFirstVisibleItemPosition()
            // Example: first visible row 3 holds article "a" and its top is at -40 px, so 3, "a"
            // and -40 are saved; restoring later places row 3 with its top 40 px above the list
            // edge again.
            val item =
                if (firstVisiblePosition != RecyclerView.NO_POSITION) feedAdapter.getItem(
                    firstVisiblePosition
                ) else null
            val id = if (item != null) item.articleId else ""
            output.putInt(HOME_FEED_SCROLL_POSITION, firstVisiblePosition)
            output.putString(HOME_FEED_SCROLL_ARTICLE_ID, id)
            val view =
                if (firstVisiblePosition != RecyclerView.NO_POSITION) lm.findViewByPosition(
                    firstVisiblePosition
                ) else null
            if (view != null) {
                output.putInt(HOME_FEED_SCROLL_OFFSET, view.top)
            }
        }
        // Keys carry the class name as a prefix so they sit beside the superclass's own state in
        // the same bundle.
        outState.putAll(output)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController.setActiveButton(this, app.navigation.NavigationBarController.NavigationButtonName.HOME)
        searchView.setIconifiedByDefault(false)
        headerView.visibility = View.GONE
        // The search field stands in the toolbar's place.
        searchView.visibility = View.VISIBLE
        searchView.setIconifiedByDefault(false)

        // Skipped when the binding or refresh layout is absent, so no refresh listener is set
        // then.
        binding?.swipeHolder?.secondaryRefreshLayout?.let {
            it.setOnRefreshListener(RefreshHandler(it, this))
        }

        with(viewModel) {
            // Tied to the view lifecycle: collection is suspended while stopped and cancelled when
            // the view is destroyed, so a new view starts fresh collectors.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted { HomeFeedDataCollector(data, this@HomeFeedFragment).collect() }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted { HomeFeedScrollCollector(effects, this@HomeFeedFragment).collect() }
        }

        loadFeed()

        // Outside the night theme the edit text cannot take focus, and touches on it go to
        // SearchTouchListener instead.
        if (!viewModel.appConfiguration.settings.isNightTheme) {
            with(searchView.searchEditText) {
                isFocusable = false
                isFocusableInTouchMode = false

                setOnTouchListener(SearchTouchListener(this@HomeFeedFragment, 0))
            }
        }
    }

    /**
     * Each call builds a new controller, replaces presenter and reattaches feedAdapter to the
     * list.
     */
    fun loadFeed() {
        val provider = HomeFeedProvider(injectArticleId)
        val listener = feedActionListener
        presenter = createController(
            provider,
            ForwardingFeedActionListener(listener),
            pageSizeSelector,
            flowLayoutManager,
            mode,
            Runnable { restoreScrollPosition() }
        )
        recyclerView?.adapter = feedAdapter
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        contentView.visibility = View.VISIBLE
    }

    /**
     * Once the feed has loaded, scrolls back to the row saved before recreation when it still
     * shows the saved article; this happens once.
     */
    private fun restoreScrollPosition() {
        val position = scrollPosition
        val lm = recyclerView?.layoutManager as LinearLayoutManager?
        if (position == RecyclerView.NO_POSITION || lm == null) {
            return
        }
        // Cleared before the article check, so the restore is tried at most once: if saved row 3
        // held "a" but now holds "b", no scroll happens and later loads do not retry.
        scrollPosition = RecyclerView.NO_POSITION
        val item = feedAdapter.getItem(position)
        // Scrolling only when the same article sits at that row keeps the view from jumping to
        // unrelated content after the feed changed.
        if (item != null && item.articleId == scrollArticleId) {
            lm.scrollToPositionWithOffset(position, scrollOffset)
        }
    }

    /** The onboarding screen now covers the feed, so the search field gives up focus and keyboard. */
    fun onOnboardingShown() {
        searchView.clearSearchFocus(true)
    }

    fun createController(
        provider: FeedProvider?,
        listener: FeedActionListener?,
        pageSizeSelector: PageSizeSelector?,
        layoutManager: FlowLayoutManager,
        mode: ArticleSource2,
        runnable: Runnable?
    ): HomeFeedFeatureController {
        return HomeFeedFeatureController(provider, listener, pageSizeSelector, layoutManager, mode, runnable)
    }

    companion object {
        /**
         * Starting scroll offset, also the value used when none was saved.
         */
        const val DEFAULT_VALUE = 0
        private const val INJECT_ARTICLE_ID = "HomeFeedFragment.inject_article_id"
        private const val HOME_FEED_SCROLL_POSITION = "HomeFeedFragment.Home_feed_scroll_position"
        private const val HOME_FEED_SCROLL_ARTICLE_ID = "HomeFeedFragment.Home_feed_scroll_article_id"
        private const val HOME_FEED_SCROLL_OFFSET = "HomeFeedFragment.Home_feed_scroll_offset"
    }
}
