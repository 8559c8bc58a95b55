/*
 * Shows a home screen whose collections appear as tabs in a ViewPager, and shows or hides the
 * choose-publications card from view model state. onAttach takes dependencies from the app graph,
 * subscribes to the event bus and creates the pager adapter before any view exists. onViewCreated
 * then wires the toolbar, sticky header, pull-to-refresh, tabs and ad banners, while setUpContent
 * feeds three LiveData streams into the adapter and into setHomeState. Selecting a page writes
 * viewModel.selectedCollection, and the pagerState observer reads it to drop states that belong to
 * other collections.
 */
package app.publications

import ads.AdFormat
import ads.AdSlot
import ads.BannerPlacement
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.map
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.catalog.Article
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import app.remoteconfig.AppConfiguration.HomeRss
import app.remoteconfig.AppConfiguration.SectionHeaderMode
import app.remoteconfig.AppConfiguration.SiteType
import app.bus.EventBus as RxBus
import app.feed4.ExtendedFeedActionListener
import app.menu.ArticleMenuItem
import commentmodel.Comment
import app.fragments2.CollectionPagerAdapter
import app.di6.AppComponentImpl
import app.di6.AppGraph
import app.navigation.NavigationBarController.NavigationButtonName
import homefeed.TypedItem.ItemType
import sections.HomeFeedSectionViewHolder
import app.core.ServiceLocator
import app.core.Result
import app.util.DeviceUtils
import viewmodels.HomeStateMapper
import java.util.Date

class HomeMultipleRssFragment : BaseHomeFragment(), ExtendedFeedActionListener {

    /**
     * Created in onAttach, so setUpContent and onViewCreated depend on onAttach having run first.
     */
    lateinit var pagerAdapter: CollectionPagerAdapter
    /**
     * Null until onViewCreated looks it up, so every use goes through a safe call.
     */
    @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = null

    override fun setUpContent() {
        // Replaces the adapter's collections with the result's data, which may be null, and
        // rebuilds the pages.
        viewModel.collectionsViewModel.articlesState.observe(viewLifecycleOwner) { collections ->
            pagerAdapter.collections = collections?.data
            pagerAdapter.notifyDataSetChanged()
        }

        // Each mapped emission also stops the spinner started by a pull-to-refresh before it
        // updates the card.
        viewModel.hubItemsState.map(HomeStateMapper(viewModel)).observe(viewLifecycleOwner) { state ->
            swipeRefreshLayout?.isRefreshing = false
            setHomeState(state)
        }

        // Applies a state only when its collection id matches the selected one; when both
        // collections are null the ids compare equal and the state is applied.
        viewModel.pagerState.observe(viewLifecycleOwner) { pagerState ->
            if (pagerState.collection?.id == viewModel.selectedCollection?.id) {
                setHomeState(pagerState.state)
            }
        }
    }

    override fun onAttach(context: Context) {
        // With no app graph the injected fields are skipped, and a graph of another type fails the
        // cast. Either way this runs before super.onAttach.
        AppGraph.holder.appGraph?.let {
            val component = it as AppComponentImpl
            advertisementViewBuilder = component.provideAdvertisementViewBuilder()
            viewModelProvider = component.viewModelsFactoryProvider.get()
            appConfiguration = component.appConfigurationProvider.get()
            downloadManager = component.provideDownloadManager()
        }

        super.onAttach(context)
        navController.setActiveButton(this, NavigationButtonName.HOME)
        // Recent publications are loaded only for the PublicationsRSSFeed site type.
        if (ServiceLocator.getInstance().appConfiguration.layoutProperties.siteType == SiteType.PublicationsRSSFeed) {
            ServiceLocator.getInstance().recentPublicationRepository.load()
        }
        // Any bus event refreshes the feed if none has been requested yet and the fragment is
        // visible. The subscription sits in disposables and is cleared in onDestroy.
        disposables.add(RxBus.instance.listen(Any::class.java).subscribe {
            if (!hasRequestedFeed && isVisible) {
                onRefresh()
            }
        })
        // Built on childFragmentManager, so its page fragments belong to this fragment.
        pagerAdapter = CollectionPagerAdapter(childFragmentManager)
    }

    /**
     * Drops the view references and bus subscriptions after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingStatusView = null
        container = null
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paddingDp = requireActivity().resources.getDimension(R.dimen.publications_title_small_font)
        marginDp = requireActivity().resources.getDimension(R.dimen.publications_title_large_font)
        // Starts true on tablets, so the bus listener skips refreshing there while the flag keeps
        // that value.
        hasRequestedFeed = DeviceUtils.isTablet()

        initialize()

        container = view.findViewById(R.id.home_open_onboarding_container)
        loadingStatusView = view.findViewById(R.id.home_loading_status_view)
        HomeFeedSectionViewHolder(view.findViewById(R.id.sticky_header)).apply {
            setListener(ItemType.RSS, this@HomeMultipleRssFragment)
            setVisible(false)

            // A missing count counts as 0. For example, 3 collections in Sticky mode keeps
            // stickiness on, while 1 collection or any other mode turns it off. The value is read
            // once, when the view is created.
            setStickyDisabled(
                (viewModel.collectionsAmount.value ?: 0) <= 1 ||
                    appConfiguration.layoutProperties.sectionHeaderMode != SectionHeaderMode.Sticky
            )
        }

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val appBarLayout: AppBarLayout = view.findViewById(R.id.appbar)
        val title = appBarLayout.findViewById<TextView>(R.id.toolbar_title)
        val logo = appBarLayout.findViewById<ImageView>(R.id.toolbar_logo)
        // The other-issues screen swaps the logo for a fixed title and, below, gets a back arrow
        // that finishes the screen.
        if (isOtherIssues()) {
            logo.visibility = View.GONE
            title.setText(R.string.other_issues)
            title.visibility = View.VISIBLE
        } else {
            logo.visibility = View.VISIBLE
            title.visibility = View.GONE
        }
        val offset =
            resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
        appBarLayout.addOnOffsetChangedListener(
            ToolbarScrollListener(
                this,
                offset
            )
        )
        if (isOtherIssues()) {
            toolbar.navigationIcon =
                resources?.getDrawable(R.drawable.ic_arrow_back_white_24dp)
            toolbar.setNavigationOnClickListener { navigateUp() }
        }

        // Retry resets the view model only while the fragment is visible.
        loadingStatusView?.button?.setOnClickListener {
            if (isVisible) {
                reloadContent()
            }
        }

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        val searchIcon = view.findViewById<View>(R.id.icon_search)
        if (appConfiguration.layoutProperties.isSearchIconHidden) {
            searchIcon.visibility = View.GONE
        } else {
            searchIcon.visibility = View.VISIBLE
        }
        searchIcon.setOnClickListener {
            navigateUp()
        }
        // The spinner shown here is cleared by the hubItemsState observer, not by onRefresh.
        swipeRefreshLayout?.setOnRefreshListener { onRefresh() }

        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        val viewPager = view.findViewById<ViewPager>(R.id.pager).apply {
            // Remember the collection of the selected tab
            addOnPageChangeListener(PageSelectedListener {
                // The selected collection is read by page position, so it relies on the adapter's
                // collections keeping the same order as the tabs.
                viewModel.selectedCollection =
                    pagerAdapter.collections?.get(currentItem)
            })
            adapter = pagerAdapter
        }
        tabLayout.setupWithViewPager(viewPager)
        // Keeps two pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 2

        // Hamburger-only mode hides the tabs, but the pager stays attached and swipeable.
        if (appConfiguration.layoutProperties.homepageRss == HomeRss.MULTIPLE_RSS_ONLY_HAMBURGER) {
            tabLayout.visibility = View.GONE
        }

        (ServiceLocator.getInstance().adsRepository.getAd(
            BannerPlacement.HOME,
            AdFormat.TOPFIXED
        ) as AdSlot.Banner?)?.let { banner ->
            view.findViewById<FrameLayout>(R.id.banner_holder).also { holder ->
                if (DeviceUtils.isTablet()) {
                    // Adds 16dp of top padding on tablets. For example, at density 2.0 that is
                    // 32px.
                    holder.setPadding(0, (16 * DeviceUtils.density).toInt(), 0, 0)
                }
            }.addView(advertisementViewBuilder.createAdView(
                requireActivity(),
                banner,
                TopPaddingUpdater(viewPager)
            ))
        }
        (ServiceLocator.getInstance().adsRepository.getAd(
            BannerPlacement.HOME,
            AdFormat.BOTTOM
        ) as AdSlot.Banner?)?.let { banner ->
            view.findViewById<FrameLayout>(R.id.banner_holder_bottom).addView(advertisementViewBuilder.createAdView(
                requireActivity(),
                banner,
                BottomPaddingUpdater(viewPager)
            ))
        }
    }

    /** Shows the choose-publications card only when the state's data is true. */
    private fun setHomeState(state: Result<Boolean>?) {
        // A null state or null data counts as false and hides the card.
        showChoosePublications(state?.data == true)
    }

    /** The other-issues screen is the home opened with no feed of its own. */
    private fun isOtherIssues() = isNoFeedRequested

    /**
     * Going up ends the screen through finish().
     */
    private fun navigateUp() = finish()

    /**
     * Retry uses reset, while pull-to-refresh and bus events use refresh.
     */
    private fun reloadContent() = viewModel.reset()

    /** Runs the action each time the pager settles on a page. */
    private class PageSelectedListener(
        private val onSelected: () -> Unit
    ) : ViewPager.SimpleOnPageChangeListener() {
        // The position is ignored; the action reads the pager's current item itself.
        override fun onPageSelected(position: Int) = onSelected()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.viewcontroller_multiple_rss_home, container, false)
    }

    /**
     * Scrolls back to the first tab with animation instead of leaving the screen.
     */
    override fun onNavigateUp() {
        view?.findViewById<ViewPager>(R.id.pager)?.setCurrentItem(0, true)
    }

    /**
     * Ad-size callback for the top banner. It ignores the first value and treats the second as dp,
     * setting it in pixels as the pager's top padding and leaving the other sides unchanged. For
     * example, 50 at density 3.0 gives 150px.
     */
    private class TopPaddingUpdater(
        private val pager: ViewPager
    ) : (Int, Int) -> Unit {
        override fun invoke(p1: Int, p2: Int) {
            pager.setPadding(pager.paddingStart, (p2 * DeviceUtils.density).toInt(), pager.paddingEnd, pager.paddingBottom)
        }
    }

    /**
     * Same conversion as the top updater, but applied to the pager's bottom padding for the bottom
     * banner.
     */
    private class BottomPaddingUpdater(
        private val pager: ViewPager
    ) : (Int, Int) -> Unit {
        override fun invoke(p1: Int, p2: Int) {
            pager.setPadding(pager.paddingStart, pager.paddingTop, pager.paddingEnd, (p2 * DeviceUtils.density).toInt())
        }
    }

    /**
     * The sticky header registers this fragment as its RSS listener, and these callbacks do
     * nothing, so those header events have no effect here.
     */
    override fun onArticleOpened(article: Article) {}
    override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {}
    override fun onArticleMenu(mArticle: Article, view: View?) {}
    override fun onArticleTagged(article: Article?, tag: String?) {}
    override fun onArticleBookmark(article: Article) {}
    override fun onArticleShare(article: Article) {}
    override fun onShowPopup(item: ArticleMenuItem?, anchor: View) {}
    override fun onArticleSave(article: Article?) {}
    override fun onDismiss() {}
    override fun onSetLoading(isLoading: Boolean) {}
    override fun onArticleAction(article: Article?, comment: Comment?) {}
    override fun showDate(type: ItemType, view: View, text: String?, date: Date?) {}
    override fun hideView(type: ItemType?, view: View) {}
    override fun onSectionSelected(section: HomeFeedSection) {}

    /**
     * Shared by pull-to-refresh and the bus listener, and delegated entirely to the view model.
     */
    override fun onRefresh() {
        viewModel.refresh()
    }

    companion object
}
