/*
 * Shows the home list of articles in a grid RecyclerView, with the hub's loading, error and empty
 * states, a toolbar that changes in newspaper mode, an optional sticky section header and, outside
 * OEM builds, banner ads. onAttach takes its collaborators from the app graph and subscribes to
 * connectivity and subscription events. Those events re-render the article rows through
 * refreshArticle. onViewCreated builds the adapter once per fragment instance and wires the views,
 * while setUpContent turns the view model's LiveData into calls on the loading status view. Feed
 * callbacks such as showDate and hideView route user actions to pageController screens.
 */
package app.publications

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ads.AdFormat
import ads.AdSlot
import ads.BannerPlacement
import app.bus.EventBus
import app.calendar.CalendarPopup
import app.catalog.Article
import commentmodel.Comment
import app.hub.HubAction
import app.data.ConnectionMonitor
import app.di3.AppComponent
import app.events.SubscriptionStateUpdated
import app.feed.CardViewHolder
import app.feed4.ExtendedFeedActionListener
import app.feed2.EmptyFeedProvider
import app.feed2.FeedProvider
import app.feed2.FeedSourceFactory
import app.hub.EmptyStateMapper as HubEmptyStateFunction
import app.hub.ConnectionErrorMapper as HubLoadingStateFunction
import app.di6.AppComponentImpl
import app.di6.AppGraph
import app.ui.widgets.PageIdentifier
import app.seltanix.scroll.FirstPageSelector
import app.seltanix.scroll.PageSizeSelector
import app.navigation.NavigationBarController
import app.publications.adapter.ArticleAdapter
import app.remoteconfig.AppConfiguration
import sections.HomeFeedSectionViewHolder
import app.toolbar.ToolbarScrollListener
import app.util.DeviceUtils
import app.util.createSpanSizeLookup
import app.util.recyclePositions
import app.util.skipUserCheckForLater
import app.util.toggleReadLaterItem
import app.core.Services
import app.core.Result
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import homefeed.TypedItem
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ArticleListFragment : BaseHomeFragment(), ExtendedFeedActionListener {

	/**
	 * Chosen once, when the fragment is constructed: newspaper mode gets an EmptyFeedProvider
	 * around the default service, and every other mode gets a provider from the shared factory.
	 */
	val feedSource: FeedProvider = if (isNewspaperMode) Services.getDefaultService().let { EmptyFeedProvider(it) } else FeedSourceFactory.factory.create()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		val view = inflater.inflate(R.layout.fragment_home, container, false)
		return view
	}

	/**
	 * Not cleared in onDestroy, and onViewCreated only builds a new adapter when this is null, so
	 * it outlives a recreated view within the same fragment instance.
	 */
	@JvmField var adapter: ArticleAdapter? = null
	@JvmField var recyclerView: RecyclerView? = null
	@JvmField var swipeRefreshLayout: SwipeRefreshLayout? = null
	/** The hub list's adapter, when the screen shows the hub rows. */
	@JvmField var hubAdapter: app.fragments2.HubAdapter? = null

	override fun setUpContent() {
		// Each hub state passes through the loading mapper first, and setLoadingState then shows
		// progress, an error, or hides the status view.
		viewModel.hubItemsState.map(HubLoadingStateFunction<Any, Any>(viewModel)::apply).observe(viewLifecycleOwner, Observer { result ->
			setLoadingState(result)
		})
		// An Error uses its own message, or the generic text when that is null; every other mapped
		// state falls back to the no-connection text, and a Loading state never shows anything.
		viewModel.hubItemsState.map(HubEmptyStateFunction<Any, Any>(viewModel)::apply).observe(viewLifecycleOwner, Observer { state ->
			val message = when (state) {
				is Result.Error<*> -> state.message ?: getString(R.string.generic_error_message)
				else -> getString(R.string.error_no_connection)
			}
			val emptyScreenMessage = EmptyScreenMessage(message)

			if (state !is Result.Loading<*>) {
				showEmptyScreenMessage(emptyScreenMessage)
			}
		})
		viewModel.actionEvents.observe(viewLifecycleOwner, Observer { handleActionEvent(it) })

		// Any new count stops the swipe spinner. The empty message appears only for zero
		// collections when the feed is not loaded on start; otherwise the status view is hidden.
		viewModel.collectionsAmount.observe(viewLifecycleOwner, Observer { articlesCount ->
			showLoadingIndicator(false)
			if (articlesCount == 0 && !loadOnStart()) {
				showEmptyScreenMessage(EmptyScreenMessage(R.string.article_list_empty, R.drawable.ic_layers))
			} else {
				hideEmptyScreenMessage()
			}
		})
	}

	override fun onAttach(context: Context) {
		// If the holder is empty, none of these four fields is assigned here.
		AppGraph.holder.get()?.let { component ->
			val graph = component as AppComponentImpl
			advertisementViewBuilder = graph.createNetworkHelper()
			viewModelProvider = graph.tabProvider.get()
			appConfiguration = graph.authProvider.get()
			downloadManager = graph.createAdsRepository()
		}
		super.onAttach(context)

		navController.setActiveButton(this, NavigationBarController.NavigationButtonName.HOME)
		// The RSS feed is requested up front only in the publications-plus-RSS display type.
		if (appConfiguration.settings.displayType == AppConfiguration.DisplayType.PublicationsRSSFeed) {
			viewModel.loadRssFeed()
		}

		// Any connectivity change re-renders all article rows, without a specific article.
		disposables.add(ConnectionMonitor.instance.statusChanges().subscribe { refreshArticle(null) })

		// Only has an effect when an adapter already exists from an earlier view; on a first
		// attach adapter is still null.
		adapter?.let { adapter ->
			disposables.add(adapter.itemUpdates.subscribe { adapter.notifyDataSetChanged() })
		}

		// Events are moved to the main thread before refreshArticle, because refreshArticle calls
		// into the adapter and the RecyclerView.
		disposables.add(
			EventBus.instance.listen(SubscriptionStateUpdated::class.java)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe { refreshArticle(null) }
		)
	}

	/**
	 * Disposing the subscriptions stops later events from calling refreshArticle on a destroyed
	 * fragment, and the view references are dropped with them.
	 */
	override fun onDestroy() {
		super.onDestroy()
		disposables.clear()
		recyclerView = null
		loadingStatusView = null
		container = null
	}

	override fun onNavigateUp() {
		recyclerView?.run {
			// Jumps when the list is far down and animates otherwise: with a height of 800 px, an
			// offset above 4000 px jumps straight to the top.
			if (computeVerticalScrollOffset() > height * 5) {
				scrollToPosition(0)
			} else {
				smoothScrollToPosition(0)
			}
		}
	}

	/**
	 * Toggles read-later only when the current service allows skipping the user check. Success
	 * runs ArticleOpenTask and failure re-renders the article; with no such service, the issues
	 * screen is shown instead.
	 */
	override fun onArticleMenu(article: Article, anchor: View) {
		val service = AppComponent.getInstance().search.currentService
		if (service != null && service.skipUserCheckForLater()) {
			service.toggleReadLaterItem(article) { refreshArticle(article) }
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(ArticleOpenTask(this, article), { refreshArticle(article) })
		} else {
			pageController.showIssues(dialogRouter, false, false, null)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// getDimension returns pixels for the current density, whatever these fields are named.
		paddingDp = requireActivity().resources.getDimension(R.dimen.publications_title_small_font)
		marginDp = requireActivity().resources.getDimension(R.dimen.publications_title_large_font)

		view.run {
			// Must be set before the adapter and the span lookup below are built, because both
			// receive it.
			hasRequestedFeed = DeviceUtils.isTablet
			initialize()
			container = findViewById(R.id.home_open_onboarding_container)
			loadingStatusView = findViewById(R.id.home_loading_status_view)
			recyclerView = findViewById(R.id.recycler_view)
			swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
			swipeRefreshLayout?.setOnRefreshListener { viewModel.refresh() }

			// The context comes from the recycler view, so this throws if the layout lacks
			// recycler_view.
			val context = recyclerView?.context ?: throw IllegalArgumentException("Required value was null.")

			// Runs once per fragment instance; a recreated view reuses the existing adapter and
			// its loaded items.
			if (adapter == null) {
				val requestFeeds = hasRequestedFeed
				val source = feedSource
				// Uses the same condition as loadOnStart: no query in newspaper mode or when the
				// display type is None.
				val executeQuery = !isNewspaperMode && appConfiguration.settings.displayType != AppConfiguration.DisplayType.None
				// Reads the tags when the adapter calls it, not when the adapter is built.
				val selectCids = { viewModel.tagsState.value?.data }
				val adapterTmp = ArticleAdapter(requestFeeds, source, when {
					appConfiguration.settings.useDistinctCids -> PageSizeSelector(context)
					else -> FirstPageSelector(context, 0, 0)
				}, this@ArticleListFragment, executeQuery, selectCids)
				adapterTmp.clickHandler = ClickHandler(this@ArticleListFragment)
				adapter = adapterTmp
				disposables.add(adapterTmp.itemUpdates.subscribe { adapterTmp.notifyDataSetChanged() })
			}
			// getValue with resolveRefs true fills the TypedValue, whose data holds the integer
			// column count used for the grid and the span lookup.
			val columnCount = TypedValue().apply {
				context.resources.getValue(R.integer.rss_column_count, this, true)
			}
			// Only for an adapter that had already loaded, which means the view was recreated
			// around existing items.
			if (adapter?.initialLoaded == true) {
				recyclerView?.recyclePositions()
			}
			recyclerView?.also { rv ->
				rv.layoutManager = GridLayoutManager(context, columnCount.data).apply {
					spanSizeLookup = createSpanSizeLookup(hasRequestedFeed, adapter ?: throw IllegalArgumentException("Required value was null."), columnCount.data)
				}
				rv.adapter = adapter
			}

			findViewById<View>(R.id.sticky_header).let { view ->
				HomeFeedSectionViewHolder(view).also {
					it.setListener(TypedItem.ItemType.RSS, this@ArticleListFragment)
					it.setVisible(false)

					// The sticky header is disabled unless there are at least two collections and
					// the header style is Sticky; an unknown count counts as 0 and disables it.
					val isHidden = (viewModel.collectionsAmount.value ?: 0) <= 1 || appConfiguration.settings.headerStyle != AppConfiguration.SectionStyle.Sticky
					it.setStickyDisabled(isHidden)
				}
			}

			var toolbar: Toolbar = findViewById(R.id.toolbar)

			val appBarLayout = findViewById<AppBarLayout>(R.id.appbar)
			appBarLayout.run {
				val hasSingleFeed = viewModel.isFeatureEnabled()
				val buyEnabled = appConfiguration.purchase.enabled
				with(appBarLayout) {
					val title: TextView = findViewById(R.id.toolbar_title)
					val logo = findViewById<ImageView>(R.id.toolbar_logo)
					if (isNewspaperMode) {
						logo.visibility = View.GONE
						title.setText(R.string.other_issues)
						title.visibility = View.VISIBLE
					} else {
						logo.visibility = View.VISIBLE
						title.visibility = View.GONE
					}
				}
				val editButton = toolbar.findViewById<TextView>(R.id.edit_button)

				// The edit button appears only when the feature check is off and purchasing is
				// enabled.
				editButton.visibility = if (!hasSingleFeed && buyEnabled) View.VISIBLE else View.GONE
				editButton.setOnClickListener { openPublications(true) }
				val masthedHeightWithPadding = this@ArticleListFragment.resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
				// The listener is given the masthead offset in pixels.
				addOnOffsetChangedListener(ToolbarOffsetListener(this@ArticleListFragment, masthedHeightWithPadding))
			}
			if (isNewspaperMode) {
				// In newspaper mode the toolbar gets a back arrow that goes to the activity's back
				// handling.
				toolbar.navigationIcon = this@ArticleListFragment.resources?.getDrawable(R.drawable.ic_arrow_back_white_24dp)
				toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
			}

			// Header style wiring only happens when the adapter had already loaded. Sticky hides
			// the toolbar with scrolling, Fixed shows a menu icon that refreshes, and other styles
			// add nothing.
			if (adapter?.initialLoaded == true) {
				when (appConfiguration.settings.headerStyle) {
					AppConfiguration.SectionStyle.Sticky -> {
						findViewById<FrameLayout>(R.id.sticky_container).also { stickyContainer ->
							recyclerView?.addOnScrollListener(ToolbarScrollListener(toolbar, stickyContainer))
						}
					}
					AppConfiguration.SectionStyle.Fixed -> {
						findViewById<ImageView>(R.id.toolbar_menu).also {
							it.visibility = View.VISIBLE
							it.setOnClickListener { viewModel.refresh() }
						}
					}
					else -> {
					}
				}
			}

			// The status view's button retries with the same refresh as swipe-to-refresh.
			loadingStatusView?.button?.setOnClickListener {
				viewModel.refresh()
			}

			findViewById<View>(R.id.icon_search).also {
				it.visibility = if (appConfiguration.settings.searchEnabled) View.VISIBLE else View.GONE
				it.setOnClickListener { onSearchRequested() }
			}
			// In OEM builds the home web page is loaded and the collapsing toolbar is shown in
			// place of the expanded margin; the library web view is removed when present.
			if (appConfiguration.flags.isOem) {
				val kymAppBarLayout = requireView().findViewById<AppBarLayout>(R.id.appbar)
				requireView().findViewById<KyMWebViewerLayout>(R.id.webView).loadPageContent(PageIdentifier.HOME)
				kymAppBarLayout.findViewById<View>(R.id.collapsing_toolbar_layout).visibility = View.VISIBLE
				kymAppBarLayout.findViewById<View>(R.id.v_expanded_toolbar_margin).visibility = View.GONE
				kymAppBarLayout.findViewById<View>(R.id.my_library_webView)?.run { kymAppBarLayout.removeView(this) }
			}
			if (!appConfiguration.flags.isOem) {
				val placement = BannerPlacement.HOME
				(downloadManager.getAd(placement, AdFormat.BOTTOM) as AdSlot.Ad?)?.let {
					val bannerContainer = findViewById<FrameLayout>(R.id.banner_holder_bottom)
					bannerContainer.addView(advertisementViewBuilder.createAdView(requireActivity(), it, BottomPaddingUpdater(view)))
				}
				(downloadManager.getAd(placement, AdFormat.TOPFIXED) as AdSlot.Ad?)?.let {
					val bannerContainer = findViewById<FrameLayout>(R.id.banner_holder)
					if (DeviceUtils.isTablet) {
						// 16 dp converted to pixels: at density 2.0 this is 32 px of top padding,
						// on tablets only.
						val bannerMargin = (16 * DeviceUtils.density).toInt()
						bannerContainer.setPadding(0, bannerMargin, 0, 0)
					}
					bannerContainer.addView(advertisementViewBuilder.createAdView(requireActivity(), it, TopPaddingUpdater(view)))
				}
			}
		}
	}

	/**
	 * Only newspaper items act here. A cid opens that issue on the given date; without one, it
	 * needs a default service and at least one hub item.
	 */
	override fun showDate(type: TypedItem.ItemType, view: View, cid: String?, date: Date?) {
		if (type != TypedItem.ItemType.NEWSPAPER) {
			return
		}
		if (cid != null) {
			pageController.openIssueOnDate(dialogRouter, cid, date)
		} else if (Services.getDefaultService() != null) {
			val hubItems = viewModel.hubItemsState.value?.data?.items ?: emptyList()
			if (hubItems.isEmpty()) {
				return
			}
			if (viewModel.isFeatureEnabled()) {
				// True opens publications with the no_feed flag. False opens the first hub item's
				// newspaper, with its issue date formatted as yyyyMMdd digits under the US locale.
				val noFeed = viewModel.hasMultipleItems.value
				// When noFeed is null nothing is opened, but the screen view is still tracked.
				if (noFeed != null) {
					if (noFeed) {
						val bundle = Bundle()
						bundle.putBoolean("no_feed", true)
						pageController.openPublications(dialogRouter, bundle)
					} else {
						val newspaper = (hubItems.first() as HubItem.Newspaper).newspaper
						val issueDate = newspaper.issueDate
						pageController.openNewOrder(
							dialogRouter,
							newspaper.cid,
							null,
							issueDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) },
							false,
							-1,
							resources.getString(R.string.other_issues),
							false,
							false
						)
					}
				}
			} else {
				val bundle = Bundle()
				bundle.putBoolean("no_feed", true)
				pageController.openPublications(dialogRouter, bundle)
			}
			// Tracked whenever the default service exists and hub items are present, whichever
			// screen was opened.
			activity?.let { AppComponent.getInstance().tracker.trackScreenView(it) }
		}
	}

	/**
	 * Newspaper items open the calendar menu and RSS items open the channel or collection picker;
	 * a null or other type does nothing.
	 */
	override fun hideView(itemType: TypedItem.ItemType?, view: View) {
		when (itemType) {
			TypedItem.ItemType.NEWSPAPER -> showNewspaperMenu(view)
			TypedItem.ItemType.RSS -> {
				openRssOrCollections()
			}
			else -> {
			}
		}
	}

	fun showNewspaperMenu(toolbar: View) {

		// The popup is shown before binding, and it is bound only when the view model has a
		// current hub item.
		val calendarPopupMenu = CalendarPopup(toolbar.context, routerFragment, null)
		calendarPopupMenu.showAsDropDown(toolbar)
		val latestIssues = viewModel.currentHubItem
		if (latestIssues != null) {
			calendarPopupMenu.bind(latestIssues)
		}
	}

	override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
	}

	override fun onArticleOpened(article: Article) {
			// Passes the same feedSource the adapter was built with, so the section screen works
			// from that provider.
			pageController.openSectionWithOptions(activityAsMain?.routerFragment, feedProvider = feedSource, article = article)
	}

	fun openRssOrCollections() {
		// Each result listener is registered on dialogRouter before its dialog is opened, so the
		// result sent under "channels" or "collections" reaches it. The current tags are passed as
		// the preselected channel cids.
		if (viewModel.displayType == AppConfiguration.DisplayType.PublicationsRSSFeed) {
			val bundle = Bundle()
			val channels = viewModel.tagsState.value?.data
			channels?.run { bundle.putStringArrayList("CHANNEL_CIDS", ArrayList(this)) }
			dialogRouter?.setFragmentResultListener("channels") { key, result -> SelectedCidResultListener(this).invoke(key, result) }
			pageController.showChannelsDialog(dialogRouter, bundle)
		} else {
			dialogRouter?.setFragmentResultListener("collections") { key, result -> SelectedCollectionListener(this).invoke(key, result) }
			pageController.openCollections(dialogRouter, Bundle())

		}
	}

	override fun onArticleSave(article: Article) {
	}

	// Rebinds the article's card in place, or refreshes every article row when no article is given
	fun refreshArticle(article: Article?) {
		// Nothing happens without an adapter.
		adapter?.run {
			if (article == null) {
				val itemCount = itemCount
				// With firstArticlePosition 2 and 10 items, rows 2 to 9 (8 rows) are marked
				// changed; rows before firstArticlePosition are left alone.
				if (itemCount > firstArticlePosition) {
					notifyItemRangeChanged(firstArticlePosition, getItemCount() - firstArticlePosition)
				}
				return
			}
			val i = indexOfArticle(article)
			// Position 0 and any index outside the list are ignored.
			if (i !in 1 until itemCount) {
				return
			}
			// A bound CardViewHolder is rebound directly. An unbound row, or one with another
			// holder type, is marked changed and gets rebound later.
			recyclerView?.findViewHolderForAdapterPosition(i).let {
				when (it) {
					is CardViewHolder<*> -> onBindViewHolder(it, i)
					else -> notifyItemChanged(i)
				}
			}
		}
	}

	override fun onArticleBookmark(article: Article?) {}

	override fun onArticleAction(article: Article?, comment: Comment?) {}
	override fun onArticleTagged(article: Article?, command: String?) {}

	override fun onShowPopup(menuItem: app.menu.ArticleMenuItem?, anchor: View) {
	}

	override fun onArticleShare(article: Article) {
	}

	override fun onSetLoading(flag: Boolean) {
	}

	override fun onRefresh() {}

	override fun onDismiss() {}

	fun onSearchRequested() {
		pageController.openSearch(dialogRouter)
	}

	override fun onSectionSelected(section: HomeFeedSection) {
	}

	/** The home opened with no feed of its own: the list of the newspaper's other issues. */
	private val isNewspaperMode: Boolean
		get() = isNoFeedRequested

	/** The feed is loaded as soon as the list is built, as in onViewCreated. */
	private fun loadOnStart(): Boolean =
		!isNewspaperMode && appConfiguration.settings.displayType != AppConfiguration.DisplayType.None

	/** Shows the hub's load state on the status view: progress while loading, an error with its message. */
	private fun setLoadingState(result: Any?) {
		// Called with whatever the loading mapper produced.
		when (result) {
			is Result.Loading<*> -> loadingStatusView?.showLoading()
			is Result.Error<*> -> loadingStatusView?.showError(result.message, result.retryable)
			else -> loadingStatusView?.hide()
		}
	}

	private fun showLoadingIndicator(show: Boolean) {
		swipeRefreshLayout?.isRefreshing = show
	}

	/** The message is shown only while the list has no rows. */
	private fun showEmptyScreenMessage(message: EmptyScreenMessage) {
		// Skipped when the list has rows. Direct text wins over textRes, and a textRes of 0 yields
		// null text.
		if ((adapter?.itemCount ?: 0) == 0) {
			loadingStatusView?.showEmpty(message.text ?: if (message.textRes != 0) getString(message.textRes) else null)
		}
	}

	private fun hideEmptyScreenMessage() {
		loadingStatusView?.hide()
	}

	private fun handleActionEvent(action: HubAction?) {
		// Only ShowDetails actions react here, by re-rendering all article rows.
		if (action is HubAction.ShowDetails) {
			refreshArticle(null)
		}
	}

	/** A click on the home publication opens its issues. */
	fun onItemClick(view: View) {
		// Takes the showDate path with no cid or date, so it opens publications or the first
		// newspaper, as that method decides.
		showDate(TypedItem.ItemType.NEWSPAPER, view, null, null)
	}

	/** What the list shows when it has nothing else: a text, or a text resource with an icon. */
	class EmptyScreenMessage(val text: String?, val textRes: Int = 0, val iconRes: Int = 0) {
		/**
		 * For resource-based messages, with no direct text.
		 */
		constructor(textRes: Int, iconRes: Int) : this(null, textRes, iconRes)
	}

	companion object
}
