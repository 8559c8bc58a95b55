/*
 * Shows the text-only reading flow for one library issue. The item id in the fragment arguments
 * selects the issue, which feeds an article provider, which in turn backs the list adapter created
 * in onViewCreated. The adapter is given two callbacks that run updateEmptyState: one scrolls to
 * the stored read position and one does not. Those runs switch between the placeholder and the
 * list, set the loading and translation badge, and may start a pending refresh. Scrolling and page
 * selection both go through getArticleAt, updatePagePreview and updateToolbarPosition, which keep
 * the page preview and toolbar line in step with the first visible item. Many views are resolved
 * lazily through requireView(), so they must not be touched before the view exists.
 */
package app.ralraro

import app.ui.actions.ActionsViewBuilder
import app.collections.ui.BaseFlowAdapter
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed2.IssueArticlesProvider
import autotranslate.TranslationViewType
import badge.TranslationBadgeClickListener
import homefeed.ArticleItem as ArticleCardView
import homefeed.ArticleGroupItem as CompositeArticlesBlock
import homefeed.TitleItem
import app.catalog.Article
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.seltanix.TranslationBadgeView
import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview
import app.core.Result
import decor.CustomWindowDecorator
import app.di3.AppComponent
import app.catalog3.Publication as Favorite
import app.feed.FeedViewHolderFactory
import flow.ArticleFlowItem
import flow.ArticleGroupFlowItem
import flow.FlowItem
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.publications.hub.MultiCallback as LanguageSelectionListener
import app.library3.IssueItem
import app.listeners.PageClickListener
import app.ui.SwitchClickListener
import app.ui.callbacks.ActionClickListener as MoreClickListener
import app.download.ArticleOptions
import refresh.FeedRefreshCallback
import theme.ThemeContextProvider
import toolbar.FontClickListener
import toolbar.TocClickListener
import app.translation.TranslationDialogHelper
import app.util.DeviceUtils
import app.articlemenu.ArticleSource2 as ArticleViewMode
import app.ui.widgets.CardDefaults

class TextFlowFragment : FlowFragment() {

    companion object {
        /** The position the flow starts at. */
        const val initialIndex = 0
    }

    @JvmField var viewType: ArticleViewMode = ArticleViewMode.TextView

    /**
     * Visible only while the loading state is Result.Data (see setLoadingState); its click
     * listener is attached once, on first access.
     */
    private val loadingBlockingView by lazy {
        requireView().findViewById<View>(R.id.flLoading).also {
            it.setOnClickListener(CardDefaults)
        }
    }
    /**
     * Put into auto-translation mode once, on first access; its state and click handler are then
     * driven by setLoadingState.
     */
    val translationBadgeView by lazy {
        requireView().findViewById<TranslationBadgeView>(R.id.translation_badge_view).also {
            it.setMode(TranslationBadgeView.Mode.AUTO_TRANSLATION)
        }
    }
    /**
     * Built on first use from the library item named in the arguments. The service lookup by that
     * item's serviceName can yield null, but the provider needs the item itself, and the !! makes
     * a missing item throw here.
     */
    val dataProvider by lazy {
        val service = loadLibraryItem()?.let {
            AppComponent.get().search.getService(it.serviceName)
        }
        IssueArticlesProvider(service, loadLibraryItem()!!)
    }
    /**
     * Builds the tools view with a themed context and routes its actions to a ToolsActionListener
     * bound to this fragment.
     */
    val actionsView by lazy {
        ActionsViewBuilder(ThemeContextProvider.wrap(context)).let {
            it.listener = ToolsActionListener(this)
            it.buildView()
        }
    }
    /**
     * Visibility is set in onViewCreated from isListenAvailable; that first access also attaches
     * the click listener.
     */
    private val listenButton by lazy {
        requireView().findViewById<View>(R.id.iv_tools_listen).also {
            it.setOnClickListener(SwitchClickListener(this, 1))
        }
    }
    /**
     * Gets the PDF document controller and click handler on first access, which is the first
     * updatePagePreview call.
     */
    private val animatedPagePreview by lazy {
        requireView().findViewById<AnimatedPagePreview>(R.id.page_preview).also {
            it.setPdfDocumentController(getPdfDocumentController())
            it.setOnClickListener(PageClickListener(this, 2))
        }
    }
    /**
     * First access looks up the favorite for this issue's cid, picks the filled or empty icon from
     * its downloaded flag, and installs FavoriteClickListener.
     */
    private val favoriteButton by lazy {
        requireView().findViewById<ImageView>(R.id.tools_favorite).also {
            // the click listener keeps the current favorite in a shared reference
            val favoriteRef = Ref.ObjectRef<Favorite?>()
            val favorite = findFavorite()

            it.setImageResource(
                if (favorite?.downloaded == true)
                    R.drawable.ic_favorite_white
                else
                    R.drawable.ic_favorite_empty_white
            )
            // The listener reads the favorite through this reference instead of a captured value.
            favoriteRef.element = favorite

            it.setOnClickListener(
                FavoriteClickListener(
                    favoriteRef,
                    this,
                    it
                )
            )
        }
    }

    /**
     * These are bound in onViewCreated; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var toolbarCurrentPosition: TextView
    private lateinit var toolbarTextView: TextView
    private lateinit var categoryHeaderHolder: View
    private lateinit var bottomToolbar: FrameLayout
    private lateinit var logoImageView: ImageView
    private lateinit var tocButton: ImageView

    override fun getViewType() = viewType

    /**
     * Returns true only when every item's view type is 12 or 6. An empty adapter also gives true
     * because the loop never runs. Example: types [12, 6, 12] give true, while [12, 3] return
     * false at index 1.
     */
    fun isPlaceholderOnly(): Boolean {
        val itemCount = requireAdapter().itemCount
        for (itemPosition in 0 until itemCount) {
            val viewType = requireAdapter().getItemViewType(itemPosition)
            if (viewType != 12 &&
                    viewType != 6) {
                return false
            }
        }
        return true
    }

    /**
     * Run through the adapter callbacks. It shows either the placeholder text or the list, updates
     * the badge, optionally jumps to the saved read position, and reloads once if the provider was
     * marked pending and real content exists.
     */
    fun updateEmptyState(scrollToReadPosition: Boolean) {
        val placeholder = isPlaceholderOnly()
        val textView = requireView().findViewById<TextView>(R.id.tv_empty_data_placeholder)
        textView.setText(R.string.newsfeed_recommended_card_halfempty)
        textView.isVisible = placeholder
        recyclerView?.isVisible = !placeholder
        updateLoadingState(placeholder)
        // Matches the article's page number against the issue's readPosition; when nothing
        // matches, no scroll happens and the preview and toolbar keep their state.
        val articleToScrollTo = dataProvider.articles.firstOrNull {
            it.page.pageNumber == dataProvider.issue.readPosition
        }
        if (articleToScrollTo != null && scrollToReadPosition) {
            (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    requireAdapter().getArticlePosition(
                            articleToScrollTo
                    ),
                    0
            )
            updatePagePreview(0, articleToScrollTo)
            updateToolbarPosition(articleToScrollTo)
        }
        if (!placeholder) {
            val pending = dataProvider.pending
            // The flag is cleared before refreshFeed, so a later call here sees false and will not
            // reload again unless the provider sets it once more.
            dataProvider.pending = false
            if (pending) {
                refreshFeed(FeedRefreshCallback(this, 2))
            }
        }
    }

    /**
     * Clears the adapter and sets success as its onDataLoaded before load(true), so the callback
     * is in place when loading starts. When a translation language is active the blocking overlay
     * is shown through Result.Data; otherwise the badge shows loading.
     */
    fun refreshFeed(success: Runnable) {
        requireAdapter().reset()
        requireAdapter().onDataLoaded = success
        requireAdapter().load(true)
        if (dataProvider.translationLanguage != null) {
            setLoadingState(Result.Data(), null)
        } else {
            setLoadingState(Result.Loading(), null)
        }
    }

    /**
     * Adds the original language as an extra option only when a translation is active and differs
     * from the issue language. Its title is the language title followed by the show_original text
     * in parentheses.
     */
    fun showInfoDialog() {
        val translationLanguage = dataProvider.translationLanguage
        val originalLanguage = dataProvider.issueLanguage
        var originalOption: ArticleOptions.Language? = null
        if (translationLanguage != null && translationLanguage != originalLanguage) {
            val suffix = " (%s)".format(getString(R.string.show_original))
            originalOption = ArticleOptions.Language(
                    originalLanguage.languageCode,
                    originalLanguage.title + suffix,
                    emptyArray()
            )
        }
        // The dialog receives this fragment's view mode and issue; the language the user picks
        // goes to a LanguageSelectionListener bound to the original language.
        TranslationDialogHelper(context, originalOption).apply {
            themeResId = R.style.Theme_Pressreader_Info_Dialog_Alert
            viewMode = this@TextFlowFragment.viewType
            reader = this@TextFlowFragment.dataProvider.issue
            listener = LanguageSelectionListener(this@TextFlowFragment, originalLanguage)
        }.showTranslationDialog()
    }

    /**
     * Order matters: the lateinit fields are bound first, toolbar is used only after
     * onToolbarReady, then come the lazy buttons, masthead, bottom tools, adapter and scroll
     * listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(view) {
            bottomToolbar = findViewById(R.id.bottom)

            logoImageView = findViewById(R.id.toolbar_spinner_masthead)
            toolbarTextView = findViewById(R.id.toolbar_spinner)
            toolbarCurrentPosition =
                findViewById(R.id.title_current_position)
            categoryHeaderHolder = findViewById(R.id.category_header_holder)
            collapsingToolbarLayout = findViewById(R.id.article_flow_collapsing_toolbar_layout)
            tocButton = findViewById<ImageView>(R.id.toolbar_toc).apply {
                setOnClickListener(TocClickListener(this@TextFlowFragment, 2))
            }

            onToolbarReady()

            toolbar.findViewById<View>(R.id.toolbar_hd_image).isVisible = false
            categoryHeaderHolder.isVisible = true
            tocButton.isVisible = true
            toolbar.findViewById<View>(R.id.toolbar_share).isVisible = false

            // show feed control buttons
            listenButton.isVisible = isListenAvailable()
            val component = AppComponent.get()
            // The favorite button appears only when favorites are enabled in config and no search
            // services are registered.
            favoriteButton.isVisible =
                component.config.favorites.enabled && component.search.getServices().isEmpty()

            CustomWindowDecorator.apply(findViewById<View>(R.id.root))
            // Remove empty space under toolbar
            findViewById<View>(R.id.toolbar_extender).isVisible = false

            // If a white masthead image file exists, it replaces the text title; otherwise the
            // issue title is shown as text.
            if (dataProvider.issue.whiteMastheadFile.exists()) {
                logoImageView.setImageBitmap(
                        BitmapFactory.decodeFile(dataProvider.issue.whiteMastheadFile.absolutePath)
                )
                logoImageView.isVisible = true
                toolbarTextView.isVisible = false
            } else {
                logoImageView.isVisible = false
                toolbarTextView.text = dataProvider.issue.title
                toolbarTextView.isVisible = true
            }

            val toolsMore = bottomToolbar.findViewById<View>(R.id.tools_more)
            val toolsFont = bottomToolbar.findViewById<View>(R.id.iv_tools_font)
            val translateButton = bottomToolbar.findViewById<View>(R.id.tools_translate)

            // Translation is offered only for issues that are not new and only when
            // auto-translation is enabled for the text view type.
            val isTranslationsEnabled = !dataProvider.issue.isNew &&
                    AppComponent.get().imageLoader.autoTranslation.isEnabled(TranslationViewType.TEXT_VIEW)

            // Tablets get the font button directly, while phones get the more button instead. The
            // ?. calls tolerate layouts that lack these views.
            toolsMore?.isVisible = !DeviceUtils.isTablet()
            toolsFont?.isVisible = DeviceUtils.isTablet()
            translateButton?.isVisible = isTranslationsEnabled

            toolsFont?.setOnClickListener(FontClickListener(view, 3))

            translateButton?.setOnClickListener {
                showInfoDialog()
            }

            toolsMore?.setOnClickListener(MoreClickListener(this@TextFlowFragment, 1))
        }

        // With both scrims null, no scrim is drawn over the content or the status bar while the
        // toolbar collapses.
        collapsingToolbarLayout.contentScrim = null
        collapsingToolbarLayout.statusBarScrim = null

        // The two Runnables call updateEmptyState with and without scrolling to the read position;
        // BaseFlowAdapter decides when each one runs.
        adapter = BaseFlowAdapter(
                dataProvider,
                FeedViewHolderFactory(),
                getArticleListener(),
                getPdfDocumentController(),
                getFlowController(),
                viewType,
                true,
                Runnable { updateEmptyState(true) },
                Runnable { updateEmptyState(false) },
                null
        )

        recyclerView?.apply {
            setAdapter(requireAdapter())

            // update page preview
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                // Index of the last first-visible item that was handled; it starts at 0, so
                // settling on item 0 first changes nothing.
                private var lastPosition: Int = 0

                // Runs on scroll state changes rather than on every scrolled pixel. The sign of
                // pos - lastPosition sets the direction: moving from item 3 to item 7 gives +4,
                // forward, and from 7 to 3 gives -4. If the position has no article, lastPosition
                // stays as it was.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val layoutManager = this@TextFlowFragment.recyclerView?.layoutManager
                    val pos = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val articleToScrollTo: Article = getArticleAt(pos) ?: return
                    if (lastPosition != pos) {
                        updatePagePreview(pos - lastPosition, articleToScrollTo)
                        updateToolbarPosition(articleToScrollTo)
                        lastPosition = pos
                    }
                }
            })

            // Some space on the bottom of the feed
            val bottomPadding = view.context.resources.getDimensionPixelOffset(
                    R.dimen.text_view_feed_padding_bottom
            )
            // Keeps the existing left, top and right padding and replaces only the bottom.
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        }
    }

    /**
     * Articles without a source are skipped. An offset of 0 passes false for both forward and the
     * last flag; any non-zero offset passes true as the last flag, and forward is true only for
     * positive offsets. The page is resolved from the service named by the source's issue.
     */
    fun updatePagePreview(offset: Int, article: Article) {
        val source = article.source ?: return
        val current = offset == 0
        val forward = offset > 0
        val preview = animatedPagePreview
        val serviceManager = AppComponent.get().search
        val serviceName = article.source?.getIssue()?.serviceName
        preview.showPage(
                article,
                source.getPage(serviceManager.getService(serviceName), article.page.pageNumber),
                forward,
                !current
        )
    }

    /**
     * Shows the localized issue date. When the issue has a layout, the date is followed by a
     * middle dot and the title_page text filled with the article's page number and the issue
     * number.
     */
    fun updateToolbarPosition(articleToScrollTo: Article) {
        val issue = dataProvider.issue
        val issueDate = issue.localize(
                resources.getString(R.string.date_format_1),
                Locale.getDefault()
        )
        if (issue.layout != null) {
            val issuePage = String.format(
                    getString(R.string.title_page),
                    articleToScrollTo.page.pageNumber,
                    issue.number
            )
            toolbarCurrentPosition.text = String.format("%s \u00b7 %s", issueDate, issuePage)
        } else {
            toolbarCurrentPosition.text = issueDate
        }
        toolbarCurrentPosition.isVisible = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the badge state from the adapter's current items after a configuration
        // change.
        updateLoadingState(isPlaceholderOnly())
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
                R.layout.article_flow_text_view_fragment,
                container,
                false
        )
    }

    /**
     * No translation, or a translation equal to the issue language, shows loading. A different
     * translation shows success with that language only when real articles exist; otherwise it
     * also shows loading.
     */
    fun updateLoadingState(isPlaceholderOnly: Boolean) {
        val currentTranslationLanguage = dataProvider.translationLanguage
        if (currentTranslationLanguage == dataProvider.issueLanguage) {
            setLoadingState(Result.Loading(), null)
            return
        }
        // the language is passed on only if there are some articles available
        if (currentTranslationLanguage != null && !isPlaceholderOnly) {
            setLoadingState(Result.Success(true, false), currentTranslationLanguage)
        } else {
            setLoadingState(Result.Loading(), null)
        }
    }

    /**
     * Only Result.Data shows the blocking overlay, and the badge always receives the state. The
     * badge is clickable only when config allows it, the state is Success and a language is given;
     * otherwise any earlier listener is removed.
     */
    fun setLoadingState(
            loadingState: Result<Boolean>,
            language: ArticleOptions.Language?
    ) {
        loadingBlockingView.isVisible = loadingState is Result.Data
        translationBadgeView.setState(loadingState)
        if (AppComponent.get().config.reading.translationBadgeClickable &&
                loadingState is Result.Success &&
                language != null
        ) {
            translationBadgeView.setOnClickListener(TranslationBadgeClickListener(this, language, 1))
        } else {
            translationBadgeView.setOnClickListener(null)
        }
    }

    /**
     * Maps an adapter position to an article. A single article item gives its article, a group
     * gives its first article, a title block defers to the next position, and any other item or an
     * out-of-range index gives null. Example: for [title, article A], position 0 yields A and
     * position 2 yields null.
     */
    fun getArticleAt(position: Int): Article? {
        val articleToScrollTo: Article?
        if (requireAdapter().data.size > position && position >= 0) {
            articleToScrollTo = when (val flowItem: FlowItem? = requireAdapter().data[position]) {
                is ArticleFlowItem -> {
                    (flowItem.block as ArticleCardView).article
                }

                is ArticleGroupFlowItem -> {
                    (flowItem.block as CompositeArticlesBlock).articles.first().article
                }

                else -> {
                    // Consecutive title blocks keep recursing until a non-title item or the end of
                    // the list is reached.
                    when (val block = flowItem?.block) {
                        is TitleItem -> getArticleAt(position + 1)
                        is ArticleCardView -> block.article
                        else -> null
                    }
                }
            }
        } else {
            articleToScrollTo = null
        }

        return articleToScrollTo
    }

    private fun loadLibraryItem(): IssueItem? {
        // Reads the row id stored under my_library_item_id in the fragment arguments; the result
        // may be null when the library has no such row.
        return AppComponent.get().library.findByRowId(args.getLong("my_library_item_id"))
    }

    /**
     * Looks up the publication by the issue's cid alone; a null result is treated by the favorite
     * button as not downloaded.
     */
    fun findFavorite() = AppComponent.get().subscriptions.findPublication(
        null,
        dataProvider.issue.cid
    )
}
