/*
 * Base fragment for a scrolling list of feed rows and articles with a toolbar, search box, bottom
 * tool bar and translation banner. onAttach builds a reading map helper from the flow's source.
 * onViewCreated then binds the views and installs a grid layout manager that takes span sizes from
 * the adapter rows. It also adds a scroll listener that, on each idle stop over a new visible
 * range, measures how much of every visible article card is on screen and feeds that to the
 * helper. Translation and "show original" change the adapter source's language and reload through
 * runWithScrollRestore. The lifecycle callbacks forward to the helper, and onDestroyView detaches
 * the adapter and clears the subscriptions.
 */
package com.evsanor.pressreader.android.flow.base

import actions.ActionClickListener
import app.feed2.HomeFeedProvider as HomeFeedDataProvider
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Layout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import homefeed.ArticleItem as ArticleCardView
import homefeed.ArticleGroupItem
import homefeed.Item
import app.ui.callbacks.ActionConsumer
import app.catalog.Article
import app.listeners.NavigationClickListener
import app.listeners.ViewClickHandler
import app.collections.ui.BaseFlowAdapter
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackAdapter
import com.evsanor.pressreader.android.view.SearchView
import com.evsanor.pressreader.android.view.RecyclerViewEx
import app.core.NetworkUtils
import app.core.ViewActionHandler
import app.analytics.DispatchConsumer
import decorations.FlowItemDecoration
import app.util.DeviceUtils
import app.di3.AppComponent
import androidx.appcompat.widget.ListPopupWindow as Dialog2
import app.bus.EventBus
import app.seltanix.scroll.FlowScrollOffsetListener
import app.seltanix.scroll.TextStyler
import app.ui.listener.ArticlePreviewViewModel
import app.ui.listener.ClickListener
import app.ui.listener.FlowScrollListener
import app.ui.listener.NoOpClickListener
import app.ui.listener.ToolbarClickListener
import toolbar.FontClickListener
import app.webviewer.BaseControllerFragment
import app.service2.HomefeedRequests
import java.io.IOException
import kotlin.math.min
import layout.FlowLayoutManager
import app.library3.FontSettingsController
import library.LibraryItem
import logging.Logger
import menu.DocumentLoader
import app.download.ArticleOptions
import app.ralraro.PagePreviewFragment
import readingmap.ReadingMapHelper
import readingdata.ReadingMapData
import readingdata.ReadingMapSource as ReadingMapSection
import io.reactivex.android.schedulers.AndroidSchedulers as Schedulers
import searchactions.SearchClickListener
import app.feed4.FeedSectionProvider
import app.articlemenu.ArticleSource2
import app.articlemenu.TranslationTarget
import app.translation.TranslationDialog
import viewer.ViewerEvent

/**
 * Abstract fragment that represent articles flow.
 * Children should manage their own [BaseFlowAdapter] implementations.
 */
abstract class FlowFragment : BaseControllerFragment(), TranslationTarget, FeedSectionProvider {

    companion object {
        const val DEFAULT_FLAGS = 0
        const val DEFAULT_STATE = 0
        const val DEFAULT_MODE = 0
        const val DEFAULT_INT = 0
        const val SCREEN_ID = 0
    }

    /**
     * Wraps the action and optional view in a ViewerEvent and posts it on the shared EventBus
     * instance.
     */
    fun postEvent(action: ViewerEvent.ViewerAction, view: View? = null) =
        EventBus.instance.post(ViewerEvent(action, view))

    /**
     * Scoped to the parent fragment through ownerProducer, so flows under the same parent share
     * one instance. requireParentFragment throws IllegalStateException if the view model is first
     * read while this fragment has no parent fragment.
     */
    private val viewModel by viewModels<ArticlePreviewViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * These getters read the view model on every access rather than caching. feedActionListener,
     * getArticleListener and flowListener all return the same sectionController.
     */
    val pageSizeSelector get() = viewModel.layoutManager

    val internalListener get() = viewModel.sectionController

    val feedActionListener get() = internalListener

    val flowState get() = viewModel.controller

    /**
     * Read once, when the fragment is constructed.
     */
    val config = AppComponent.instance.config

    /** The adapter under the name the home feed gives it (its feature controller). */
    var presenter: BaseFlowAdapter
        get() = adapter
        set(value) {
            adapter = value
        }
    /** The issue a page-preview flow shows. */
    var libraryItem: LibraryItem? = null
    @JvmField var recyclerView: RecyclerViewEx? = null
    fun getRecyclerView(): RecyclerViewEx? = recyclerView
    /**
     * Like the other lateinit views below, this is assigned in onViewCreated; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var searchView: SearchView
    /**
     * The single backing adapter behind presenter, flowAdapter, feedAdapter, currentAdapter and
     * the adapter getters. Subclasses must assign it before the list lays out, because the span
     * lookup, the scroll listener and the translation code all read it.
     */
    lateinit var adapter: BaseFlowAdapter
    var flowAdapter: BaseFlowAdapter
        get() = adapter
        set(value) {
            adapter = value
        }
    var feedAdapter: BaseFlowAdapter
        get() = adapter
        set(value) {
            adapter = value
        }
    lateinit var toolbar: Toolbar
    lateinit var bottomBar: View
    lateinit var translationDisclaimer: View
    lateinit var homeIcon: ImageView
    lateinit var menuNav: ImageView
    lateinit var spinner: TextView
    lateinit var titleCurrentPosition: TextView
    /**
     * Assigned a FlowLayoutManager in onViewCreated; gridLayoutManager returns it and
     * flowLayoutManager casts it back.
     */
    lateinit var layoutManager: GridLayoutManager
    /**
     * layoutChangeListener checks isInitialized before touching this window;
     * showDialogAfterDismiss does not.
     */
    lateinit var mActionWindow: Dialog2
    /**
     * Created in onAttach and released in onDestroyView; onPause and onResume forward to it in
     * between.
     */
    lateinit var mReadingMapHelper: ReadingMapHelper

    /**
     * In the base code, setBackButton sets this to true and nothing resets it; the search view's
     * onClose only dismisses through internalListener while it is true.
     */
    var hasBackButton = false

    /**
     * The cast holds because onViewCreated assigns a FlowLayoutManager. A subclass that assigns
     * another GridLayoutManager would make it throw ClassCastException.
     */
    val flowLayoutManager get() = layoutManager as FlowLayoutManager

    @JvmName("adapterOrThrow")
    fun getAdapter(): BaseFlowAdapter = adapter

    fun requireAdapter(): BaseFlowAdapter = adapter

    fun toolbar(): Toolbar = toolbar

    fun getArticleListener() = internalListener

    fun getFlowController() = pageSizeSelector

    fun getPdfDocumentController() = flowState

    var currentAdapter: BaseFlowAdapter
        get() = adapter
        set(value) {
            adapter = value
        }

    val gridLayoutManager: GridLayoutManager
        get() = layoutManager

    val toolbarContainer: View
        get() = toolbar

    /** The column holding the toolbar title and position. */
    val titleContainer: View
        get() = spinner.parent as View

    /**
     * setTitleText, showTitle and setToolbarTitle all go through setSpinnerText, so an empty title
     * hides the text the same way.
     */
    fun setTitleText(title: String?) = setSpinnerText(title)

    fun showTitle(title: String?) = setSpinnerText(title)

    /** Shows the given text as the toolbar title, as setTitleText does. */
    fun setToolbarTitle(title: String?) = setSpinnerText(title)

    /** Replaces what a click on the toolbar's search icon does; null leaves it inert. */
    fun setSearchListener(listener: View.OnClickListener?) =
        requireView().findViewById<View>(R.id.search).setOnClickListener(listener)

    fun searchView(): SearchView = searchView

    fun navigationIcon(): ImageView = homeIcon

    fun menuButton(): ImageView = menuNav

    fun backButton(): ImageView = homeIcon

    fun toolbarMenuButton(): ImageView = menuNav

    fun toolbarActionView(): View = toolbar.findViewById(R.id.toolbar_menu_toc)

    /** The page (contents) icon of the toolbar: shown with a listener, hidden without one. */
    fun setPageIconButton(listener: View.OnClickListener?) = toolbar.findViewById<View>(R.id.toolbar_toc).apply {
        setOnClickListener(listener)
        visibility = if (listener == null) View.GONE else View.VISIBLE
    }

    /** Called by subclasses once they have set up the toolbar; shows the flow's title. */
    open fun onToolbarReady() = setSpinnerText(title)

    fun flowListener() = internalListener

    fun flowOptions() = flowState

    fun flowStyle() = pageSizeSelector

    fun currentAdapter(): BaseFlowAdapter = adapter

    /** The translation disclaimer and the bottom bar it is lifted above. */
    val translationBanner: View
        get() = translationDisclaimer

    val pageIndicator: View
        get() = bottomBar

    /** The flow's header (its toolbar) and its content (the list). */
    val headerView: View
        get() = toolbar

    /**
     * Uses !!, so it throws NullPointerException while recyclerView is still null before
     * onViewCreated.
     */
    val contentView: View
        get() = recyclerView!!

    /**
     * view is null outside the view lifecycle, and the posted event then carries no view.
     */
    fun handleRadioAction(action: ViewerEvent.ViewerAction) = postEvent(action, view)

    /**
     * articleSource feeds getCategoryType, then getViewType, then getMode, and any link can be
     * overridden. getMode falls back to displayMode when the chain yields null: with no overrides,
     * getFeedSection returns None; if a subclass's articleSource returns TopNews, it returns
     * TopNews.
     */
    open fun articleSource(): ArticleSource2? = null

    open fun getCategoryType(): ArticleSource2? = articleSource()

    open fun getViewType(): ArticleSource2? = getCategoryType()

    open var displayMode: ArticleSource2 = ArticleSource2.None

    open fun getMode(): ArticleSource2 = getViewType() ?: displayMode

    fun getArticleSource(): ArticleSource2 = getMode()

    override fun getFeedSection(): ArticleSource2 = getMode()

    /**
     * The visible range of the last idle stop the scroll listener processed; a stop over the same
     * range is skipped. Both start at 0, so a first stop showing only row 0 is skipped, while a
     * stop over 0..3 is processed.
     */
    private var lastFirstPosition: Int = 0
    private var lastLastPosition: Int = 0

    final override fun getTranslatedLanguageIso(): String? = adapter.source.getLanguage()

    /**
     * Stores the new language in the adapter's source. For TopNews it scans from one row above the
     * first visible row down to the last visible row. Example: first visible 5 and last 9 scans
     * rows 4..9 and keeps the title of the highest row that has one. When row 0 is first visible
     * the start is -1 and no row is scanned, so the tokens stay as they were.
     */
    final override fun setTranslationListener(language: ArticleOptions.Language) {
        adapter.source.setLanguage(language.name2ISO)
        if (getArticleSource() == ArticleSource2.TopNews) {
            //remember the token of the last visible item
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition() - 1
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            var lastToken: String? = null

            if (firstVisiblePosition >= 0 && lastVisiblePosition != -1) {
                for (i in Math.max(0, firstVisiblePosition)..lastVisiblePosition) {
                    adapter.getRow(i).item?.let {
                        val token = it.title
                        if (token != null) {
                            lastToken = token
                        }
                    }
                }
            }

            lastToken?.let {
                // Assumes a TopNews source is a HomeFeedDataProvider; any other source type throws
                // ClassCastException. Head and tail are both set to the kept title.
                val provider = adapter.source as HomeFeedDataProvider
                provider.headToken = it
                provider.tailToken = it
            }

        }
        // The dialog step is handed to the adapter as its onLoaded callback for the reload, rather
        // than run at once.
        runWithScrollRestore { showDialogAfterDismiss() }
    }

    /**
     * Strings come from the application context's resources, not the fragment's. The Listen entry
     * is marked premium for non-subscribers and is added only when shouldShowListen is true; the
     * font size entry is always added.
     */
    open fun createMenuItems(): ArrayList<DocumentLoader> {
        val resources = AppComponent.instance.appContext.resources
        val items = ArrayList<DocumentLoader>()
        val spListen = DocumentLoader(
            0,
            R.drawable.ic_volume_up_black_24dp,
            resources.getString(R.string.btn_listen),
            null,
            FlowScrollListener(this)
        ).apply {
            isPremium = !AppComponent.instance.user.hasSubscription()
            isEnabled = NetworkUtils.isConnected() || AppComponent.instance.user.hasSubscription()
        }

        if (shouldShowListen()) {
            items.add(spListen)
        }

        items.add(
            DocumentLoader(
                0,
                R.drawable.am_font,
                resources.getString(R.string.btn_font_size),
                null,
                FontSettingsController(this)
            )
        )

        return items
    }

    /** The menu as subclasses extend it; the menu button shows [getMenuItems]. */
    open fun buildMenuItems(): ArrayList<DocumentLoader?> = ArrayList(createMenuItems())

    /**
     * Drops any null entries a subclass put into buildMenuItems.
     */
    open fun getFlowItems(): ArrayList<DocumentLoader> = ArrayList(buildMenuItems().filterNotNull())

    fun getMenuItems(): ArrayList<DocumentLoader> = getFlowItems()

    /** The menu popup last shown by the menu button; null until it is first shown. */
    @JvmField var popup: Dialog2? = null

    /** The menu popup shown by the menu button, dismissed once an entry has done its work. */
    fun getMenuDialog(): Dialog2? = popup

    /** Tells the clicked menu entry's listener which entry was clicked. */
    fun getMenuListener(): AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { parent, _, position, _ ->
            (parent.getItemAtPosition(position) as DocumentLoader).onClick(position)
        }

    fun hideTitlePosition() {
        titleCurrentPosition.visibility = View.GONE
    }

    /**
     * Example: an offline user without a subscription gets false whatever the config says; a
     * subscriber gets true only if config.listen.enabled is set.
     */
    fun shouldShowListen() =
        (NetworkUtils.isConnected() || AppComponent.instance.user.hasSubscription())
                && config.listen.enabled

    fun isListenAvailable() = shouldShowListen()

    /**
     * Walks down from the first visible row until it reaches an article card, an article group or
     * the last row. Example: rows 3 (header), 4 (other) and 5 (card) open row 5's article. A group
     * opens its first article, but only if it has any; a position of -1 or past itemCount does
     * nothing.
     */
    fun openCurrentArticle() {
        var index = layoutManager.findFirstVisibleItemPosition()

        if (index != -1 && index < adapter.itemCount) {
            var row = adapter.getRow(index).item
            var isArticle = row is ArticleCardView

            while (!isArticle && row !is ArticleGroupItem && index < adapter.itemCount - 1) {
                row = adapter.getRow(++index).item
                isArticle = row is ArticleCardView
            }

            when {
                isArticle -> {
                    row as ArticleCardView
                    internalListener.onArticleOpened(row.article)
                }

                row is ArticleGroupItem -> {
                    if (row.articles.isNotEmpty()) {
                        internalListener.onArticleOpened(row.articles[0].article)
                    }
                }
            }
        }
    }

    /**
     * Does nothing while recyclerView is null. The first visible position is read before
     * refresh(keepItems = false) replaces the items, so the list can be scrolled back to it.
     * GridLayoutManager extends LinearLayoutManager, so the cast holds for the manager set in
     * onViewCreated.
     */
    fun runWithScrollRestore(action: Runnable) {
        recyclerView?.let { crv ->

            val savedPosition = (crv.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
            adapter.onLoaded = action
            adapter.refresh(keepItems = false)
            savedPosition?.let {
                if (savedPosition != NO_POSITION) {
                    crv.layoutManager?.scrollToPosition(savedPosition)
                }
                crv.layoutManager?.scrollToPosition(savedPosition)
            }
        }
    }

    var isBackEnabled: Boolean
        get() = hasBackButton
        set(value) {
            hasBackButton = value
        }

    open fun setNavigationListener(listener: View.OnClickListener?) = setBackButton(listener)

    /**
     * Any call, even with a null listener, marks the flow as having a back button and shows the
     * back arrow.
     */
    open fun setBackButton(listener: View.OnClickListener?) {
        hasBackButton = true

        homeIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp)
        homeIcon.setOnClickListener(listener)
    }

    /**
     * A non-empty query is cleared and the back press consumed (true); otherwise false lets the
     * caller handle back. TextUtils.isEmpty also treats a null query as empty.
     */
    final override fun handleBack() = if (!TextUtils.isEmpty(searchView.query)) {
        searchView.setQuery(null, false)
        true
    } else {
        false
    }

    /**
     * An empty or null title makes the spinner INVISIBLE rather than GONE, so it keeps its space
     * in the toolbar.
     */
    fun setSpinnerText(title: String?) = with(spinner) {
        text = title
        visibility = if (TextUtils.isEmpty(title)) View.INVISIBLE else View.VISIBLE
    }

    /**
     * requireContext throws IllegalStateException if this runs after the fragment is detached.
     */
    fun showDialogAfterDismiss() {
        mActionWindow.dismiss()
        TranslationDialog(requireContext()).show()
    }

    /** Drops the translation language and reloads the flow untranslated. */
    fun showOriginal() {
        adapter.source.setLanguage(null)
        // The disclaimer is hidden by the reload's completion action, not right away.
        runWithScrollRestore { translationDisclaimer.visibility = View.GONE }
    }

    /**
     * Creates the reading map helper for the source of this flow.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before any view exists, so subclass overrides of the source chain must not depend
        // on views. Every source other than Search, TopNews and Bookmarks falls back to the
        // "Articles" section.
        val section = when (getArticleSource()) {
            ArticleSource2.Search -> {
                ReadingMapSection("Search", 1)
            }
            ArticleSource2.TopNews -> {
                ReadingMapSection("Topnews", 1)
            }
            ArticleSource2.Bookmarks -> {
                ReadingMapSection("Bookmarks", 1)
            }
            else -> {
                ReadingMapSection("Articles", 1)
            }
        }
        mReadingMapHelper = ReadingMapHelper(section, AppComponent.instance.downloads)
        mReadingMapHelper.update()
    }

    /**
     * Final, so subclasses cannot skip these steps. Setting the list's adapter to null lets the
     * RecyclerView drop its adapter, and clearing subscription stops the StyleChanged listener
     * added in onViewCreated.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        view?.removeOnLayoutChangeListener(layoutChangeListener)
        mReadingMapHelper.release()
        recyclerView?.adapter = null
        subscription.clear()
    }

    final override fun onPause() {
        super.onPause()
        mReadingMapHelper.pause()
    }

    /**
     * Final, like onPause, so the helper always follows the fragment's resume and pause.
     */
    final override fun onResume() {
        super.onResume()
        mReadingMapHelper.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These ids must exist in the layout inflated by onCreateView; a missing id leaves a null
        // in a non-null property and fails when it is used.
        toolbar = view.findViewById(R.id.toolbar)
        spinner = toolbar.findViewById(R.id.toolbar_spinner)
        titleCurrentPosition = toolbar.findViewById(R.id.title_current_position)
        recyclerView = view.findViewById(R.id.list)
        homeIcon = view.findViewById(R.id.homeIcon)
        menuNav = view.findViewById(R.id.menu)
        searchView = view.findViewById(R.id.ralraRoSearchView)
        translationDisclaimer = view.findViewById(R.id.translation_disclaimer)
        bottomBar = view.findViewById(com.appboy.R.id.bottom)

        // Zero insets and padding let the custom title and icons reach the toolbar's edges.
        toolbar.apply {
            setContentInsetsAbsolute(0, 0)
            setPadding(0, 0, 0, 0)
        }
        // The tint view is created in code and starts hidden; it gets a background colour only
        // outside dark mode and is added to the search_tint_parent container.
        val searchTintParent = view.findViewById<View>(R.id.search_tint_parent) as ViewGroup
        searchView.tintView = View(searchView.context).apply { visibility = View.GONE }

        if (!DeviceUtils.isDarkMode()) {
            searchView.tintView.setBackgroundResource(R.color.search_tint_color)
        }

        searchView.tintView.setOnClickListener(NavigationClickListener(
            searchView,
            4
        ))
        searchTintParent.addView(searchView.tintView)

        // The search hint mentions interests only when the search config enables them.
        if (AppComponent.instance.config.search.interestsEnabled) {
            searchView.setHint(
                view.resources.getString(
                    R.string.publications_stories_interests
                )
            )
        } else {
            searchView.setHint(view.resources.getString(R.string.publications_stories))
        }

        searchView.setListener(object : SearchView.Listener {
            override fun onClose() {
                if (hasBackButton) {
                    internalListener.onDismiss()
                }
            }
        })

        // Only SmartFlow and TextView flows wire the bottom tools (contents, listen, font); every
        // other source hides the bottom bar. That choice also decides whether the global layout
        // listener further down is installed.
        when (getArticleSource()) {
            ArticleSource2.SmartFlow,
            ArticleSource2.TextView
            -> {
                view.findViewById<View>(R.id.toolbar_toc)
                    .setOnClickListener(app.ui.ScreenClickDispatcher(this, 3))

                view.findViewById<View>(R.id.iv_tools_listen)
                    .setOnClickListener(ViewActionHandler(this, 2))
                view.findViewById<View>(R.id.iv_tools_font)
                    .setOnClickListener(FontClickListener(view, 0))
            }

            else
            -> {
                bottomBar.visibility = View.GONE
            }
        }

        // Positions inside the adapter get their row's spanSize, and any other position gets 2.
        // The span index cache is enabled, so a row's span size should only change together with
        // an adapter change notification.
        layoutManager = FlowLayoutManager(view.context).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position > -1 && position < adapter.itemCount)
                        adapter.getRow(position).spanSize else 2
                }
            }.apply {
                isSpanIndexCacheEnabled = true
            }
        }

        recyclerView?.layoutManager = layoutManager

        //read last seen articles to add these in reading map
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs only when scrolling comes to rest.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        val list = ArrayList<Article>()
                        // A completely visible position, unlike the partially visible first and
                        // last positions used for the range.
                        val firstVisibleItem = (layoutManager).findFirstCompletelyVisibleItemPosition()
                        val firstPosition: Int = layoutManager.findFirstVisibleItemPosition()
                        val lastPosition: Int = layoutManager.findLastVisibleItemPosition()
                        var firstVisibleTokenItem: Article? = null
                        var firstVisiblePostTitleStr: String? = null
                        if (firstPosition != NO_POSITION && lastPosition != NO_POSITION) {
                            // The range is recorded before the work below runs, so a range that
                            // throws part way is not retried on the next stop.
                            if (lastFirstPosition != firstPosition || lastLastPosition != lastPosition) {
                                lastFirstPosition = firstPosition
                                lastLastPosition = lastPosition
                                val readingMap = ReadingMapData()
                                // Visible height is measured as a share of the list height, not of
                                // the card. With a list height of 1000 and a card height of 400:
                                // top -100 gives 0.3, top 800 gives (1000-800)/1000 = 0.2, and a
                                // card fully inside gives 0.4.
                                val rvHeight = recyclerView.height
                                for (i in firstPosition..lastPosition) {
                                    val m: Item? = adapter.getRow(i).item

                                    // Despite its name, this ends up holding the title of the last
                                    // row in the range that has one.
                                    m?.title?.let {
                                        firstVisiblePostTitleStr = it
                                    }

                                    if (m is ArticleCardView) {
                                        // Rows with no laid-out view are skipped.
                                        val v = layoutManager.findViewByPosition(i) ?: continue
                                        var visibleHeightPct: Float = (v.height * 1.0f) / rvHeight
                                        if (v.top < 0) {
                                            visibleHeightPct = (v.height + v.top) * 1.0f / rvHeight
                                        } else if (v.height + v.top > rvHeight) {
                                            visibleHeightPct = (rvHeight - v.top) * 1.0f / rvHeight
                                        }
                                        val a: Article = m.article
                                        list.add(a)
                                        if (firstVisibleItem == i) firstVisibleTokenItem = a
                                        val textView = v.findViewById<TextView>(R.id.description)
                                        var visibleTextPct = 0.0f
                                        if (textView != null) {
                                            val layout: Layout? = textView.layout
                                            if (layout != null) {
                                                // The end offset of the description's last laid-out
                                                // line. The article's text length is summed from its
                                                // lines only while it is still 0. An IOException is
                                                // logged and leaves whatever partial sum was
                                                // reached. Example: an offset of 300 over a length
                                                // of 1200 gives 0.25, and min caps the share at 1.
                                                val lastVisibleCharIndex = layout.getLineEnd(layout.lineCount - 1)

                                                if (a.textLength == 0f) {
                                                    try {
                                                        for (it in a.allLines) {
                                                            a.textLength += it.length
                                                        }
                                                    } catch (e1: IOException) {
                                                        Logger.error(e1)
                                                    }
                                                }
                                                visibleTextPct =
                                                        lastVisibleCharIndex * 1.0f / a.textLength
                                            }
                                        }

                                        readingMap.addArticle(
                                            a.displayName, min(
                                                1.0f,
                                                visibleTextPct
                                            ), visibleHeightPct, false,
                                            a.issueId, a.issueDate, a.pageNumber
                                        )
                                        // Per-article profile lookup: ActionConsumer takes each
                                        // result and CallbackAdapter handles the error.
                                        AppComponent.instance.profiles.profilesFor(a).subscribe(
                                            ActionConsumer(a, 5),
                                            CallbackAdapter(Logger.instance, 0)
                                        )
                                    }
                                }
                                mReadingMapHelper.add(readingMap)
                                mReadingMapHelper.update()

                                // Prefers the completely visible card at the first position.
                                // Otherwise it takes the middle of the measured list: 5 articles
                                // give index 2, and 4 articles also give index 2.
                                var selectedArticle = firstVisibleTokenItem

                                if (selectedArticle == null && list.isNotEmpty()) {
                                    selectedArticle = list[(list.size / 2f).toInt()]
                                }

                                // Only SmartFlow flows react. The cast to FlowRouterFragment
                                // throws ClassCastException under any other router. The shared
                                // selection is set only when this fragment is on top, while a
                                // PagePreviewFragment on top is asked to show the article's page.
                                selectedArticle?.let { article ->
                                    if (getArticleSource() == ArticleSource2.SmartFlow) {
                                        val parentFlowFragment =
                                            (this@FlowFragment
                                                .routerFragment as FlowRouterFragment)
                                        val topBaseFragment = parentFlowFragment.topBaseFragment

                                        if (topBaseFragment == this@FlowFragment) {
                                            parentFlowFragment.viewModel.selectedArticle =
                                                    article
                                        }

                                        (topBaseFragment as? PagePreviewFragment)
                                            ?.showPage(article, true)
                                    }
                                }

                                // onErrorComplete drops any error from the token request, so a
                                // failure ends silently.
                                if (getArticleSource() == ArticleSource2.TopNews) {
                                    firstVisiblePostTitleStr?.let {
                                        HomefeedRequests.createHomefeedToken(it).onErrorComplete()
                                            .subscribe()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure during the pass is logged instead of breaking scrolling.
                        Logger.instance.error(e)
                    }
                }
            }
        })

        // Only TopNews flows get the extra scroll offset listener.
        if (getArticleSource() == ArticleSource2.TopNews) {
            recyclerView?.addOnScrollListener(FlowScrollOffsetListener())
        }

        recyclerView?.addItemDecoration(FlowItemDecoration())
        menuNav.setOnClickListener(ViewClickHandler(this, 2))

        // Setting a listener makes these views clickable, so taps on them are consumed instead of
        // reaching views behind.
        view.findViewById<View>(R.id.root).setOnClickListener(NoOpClickListener.INSTANCE)
        view.findViewById<View>(R.id.tv_empty_data_placeholder)
            .setOnClickListener(NoOpClickListener.INSTANCE)
        // Called for every flow here, so hasBackButton is true once the view exists unless a
        // subclass overrides setBackButton.
        setBackButton(ToolbarClickListener(this, 0))

        // Runs once after the first layout, then removes itself. Example: with density 2 and a bar
        // height of 120, the bar's tag becomes 8 and the disclaimer's becomes -(120 - 8) = -112.
        if (bottomBar.visibility == View.VISIBLE) {
            bottomBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    bottomBar.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    bottomBar.setTag(
                        R.id.translation_delta_bottom_bar, (4 * DeviceUtils.density).toInt()
                    )
                    translationDisclaimer.setTag(
                        R.id.translation_delta_disclaimer,
                        -(bottomBar.height - (4 * DeviceUtils.density).toInt())
                    )
                }
            })
        }

        // Assigning paintFlags replaces the link's other paint flags with underline alone.
        translationDisclaimer.findViewById<TextView?>(R.id.tv_show_original)!!.apply {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(ActionClickListener(this@FlowFragment, 2))
        }
        translationDisclaimer.findViewById<View?>(R.id.iv_translated_info)!!.apply {
            setOnClickListener(ClickListener(view, this@FlowFragment, 0))
        }

        view.findViewById<View>(R.id.search)
            .setOnClickListener(SearchClickListener(this, 3))

        // Paired with the removal in onDestroyView.
        view.addOnLayoutChangeListener(layoutChangeListener)

        // Style change events are delivered on the main thread, and the subscription is cleared in
        // onDestroyView.
        subscription.add(
            EventBus.instance.listen(
                TextStyler.StyleChanged::class.java
            ).observeOn(Schedulers.mainThread()).subscribe(DispatchConsumer(this@FlowFragment, 3))
        )
        // Returning true from onQueryTextSubmit consumes the submit.
        searchView.setResetTextOnBack(true)
        searchView.setOnQueryTextListener(object : SearchView.QueryTextListener() {
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

        })
    }

    /**
     * Initialized when the fragment is constructed, so it exists before onViewCreated registers
     * it.
     */
    private val layoutChangeListener =
        object : RecyclerViewEx.SizeChangeListener() {
            override fun onSizeChanged() {
                // A showing window is dismissed and the translation dialog is shown again for the
                // new size. The full rebind is posted so it runs after the current layout pass.
                if (::mActionWindow.isInitialized && mActionWindow.isShowing()) {
                    mActionWindow.dismiss()
                    showDialogAfterDismiss()
                }

                view?.post {
                    adapter.notifyDataSetChanged()
                }
            }
        }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater
            .inflate(
                R.layout.article_flow_default_fragment,
                container,
                false
            )
    }
}
