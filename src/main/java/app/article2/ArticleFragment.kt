/*
 * Shows a pager of full-screen article pages inside a fragment. onAttach injects dependencies and
 * seeds the view model with the article, feed provider and page controller assigned beforehand.
 * bindView then wires the pager, arrow buttons, bottom banner, page preview and three flow
 * collectors. Both swipes and arrow taps end in the pager's page-change callback, which moves the
 * view model's index and then calls onArticleSelected to refresh the preview, buttons, tools block
 * and the current details view. The navigating flag is raised by navigate and cleared after each
 * selection, so analytics can tell arrow moves from swipes.
 */
package app.article2

import app.util.DeviceUtils

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.download.ArticleOptions

import cg.CommentsNavigator

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock


import app.catalog.Article

import app.ui.binding.FragmentArticleviewBinding

import javax.inject.Inject

import app.view.hide
import app.view.show

import app.articlemenu.ArticleSource2
import app.articlemenu.TranslationTarget

import app.di3.AppComponent

import app.feed2.CollectionFeed2
import app.feed2.FeedProvider
import app.feed2.CachedFeedProvider

import pages.PageStore as PdfDocumentController

import ads.AdProvider

import on.applyWindowInsets

import ads.AdFormat
import ads.AdsRepository
import ads.AdSlot as Advertisement
import ads.BannerPlacement

import app.di4.ComponentProvider as ArticleComponent

import analytics3.CompositeAnalyticsTracker

import app.webviewer.BaseBindingFragment

/**
 * Also serves as a TranslationTarget by forwarding translation calls to the details view of the
 * currently selected page.
 */
class ArticleFragment : BaseBindingFragment<FragmentArticleviewBinding>(), TranslationTarget {
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var advertisementFramework: AdProvider

    @Inject
    lateinit var adsRepository: AdsRepository

    @Inject
    lateinit var analyticsTracker: CompositeAnalyticsTracker

    /**
     * Created in bindView before the adapter is set, so every details view built in
     * onCreateViewHolder receives it.
     */
    var articleListener: ArticleListener? = null
    /**
     * Read only in onAttach, so it must be assigned before the fragment is attached to have any
     * effect.
     */
    var article: Article? = null
    var provider: FeedProvider? = null
    var pdfDocumentController: PdfDocumentController? = null

    /**
     * Set through the callback given to ArticleListener. When true, updateArticles shows only the
     * current article and onArticleSelected returns at once.
     */
    var singleArticleMode = false
    /**
     * Taken from the current article's issue in bindView. It swaps both the arrow directions and
     * which of hasNext and hasPrevious enables each button.
     */
    @JvmField var rightToLeft = false
    /**
     * Found by tag after each page selection, because onBindViewHolder tags every page with its
     * article's displayName. It stays null until that lookup succeeds.
     */
    @JvmField var detailsView: ArticleDetailsView? = null
    /**
     * Passed to each details view when it is created, so it must be set before the adapter builds
     * pages.
     */
    var explicitHashtag: String? = null
    var articleKey: String? = null
    var showTools = false

    val viewModel: ArticleFeedViewModel by viewModels { viewModelProvider }

    /**
     * Starts true, so the first page selection is reported as "navigate" rather than "swipe".
     */
    var navigating = true
    val settings = AppComponent.getInstance().imageLoader.autoTranslation

    val articleContent
        get() = binding.articleContent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come first because the viewModels delegate reads viewModelProvider on
        // first access.
        ArticleComponent.get().inject(this)
        // viewModel.init runs only when an article was assigned before the fragment was attached.
        // bindView reads viewModel.currentArticle, which relies on that init.
        article?.let {
            viewModel.init(it, provider, pdfDocumentController)
        }
        // Called on every attach, whether or not an article was assigned.
        viewModel.startTimer()
    }

    override fun bindView(binding: FragmentArticleviewBinding) {
        // Without an article the fragment asks to be removed and binds nothing.
        if (article == null) {
            routerFragment?.removeFragment(this)
        } else {
            binding.backgroundView.applyWindowInsets()
            binding.backgroundView.setOnClickListener { routerFragment?.removeFragment(this) }
            // A missing newspaperMode argument counts as false, which leaves fitsSystemWindows
            // true.
            binding.backgroundView.fitsSystemWindows =
                !(arguments?.getBoolean("ArticleFragment.newspaperMode", false) ?: false)

            // The progress lambdas let the listener show and hide the spinner around its own work.
            val listener = ArticleListener(
                this,
                { singleArticleMode = it },
                { binding.articleContent.progress.show() },
                viewModel.provider,
                { binding.articleContent.progress.hide() }
            )
            listener.bindArticle(viewModel.currentArticle)
            articleListener = listener

            // In right-to-left editions the "next" arrow moves backwards through the list
            binding.articleContent.bNext.setOnClickListener { navigate(if (rightToLeft) -1 else 1) }
            binding.articleContent.bPrevious.setOnClickListener { navigate(if (rightToLeft) 1 else -1) }

            // The banner is added only when the repository returns one, and its holder is shown
            // only when createAdView invokes the given callback.
            val ad = adsRepository.getAdvertisement(BannerPlacement.ARTICLE, AdFormat.BOTTOM) as Advertisement.Banner?
            if (ad != null) {
                val bannerHolder = binding.articleContent.bannerHolderBottom
                bannerHolder.addView(
                    advertisementFramework.createAdView(
                        requireContext(),
                        ad,
                        { binding.articleContent.bannerHolderBottom.show() }
                    )
                )
            }

            // The feed is unwrapped one level so a cached CollectionFeed2 is still recognised. For
            // example, a cache around a non-newspaper collection named "Travel" gives the hashtag
            // "Travel", while a newspaper collection gives null.
            var feed = viewModel.provider
            if (feed is CachedFeedProvider<*>) {
                feed = feed.wrapped
            }
            val collection = if (feed is CollectionFeed2) feed.collection else null
            val hashtag = if (collection != null && !collection.isNewspaper()) collection.name else null
            showTools = true
            explicitHashtag = hashtag

            val content = articleContent
            articleKey = viewModel.currentArticle.titleOrHeadline
            // This falls back to left-to-right when the article has no source or issue.
            rightToLeft = viewModel.currentArticle.source?.getIssue()?.isRightToLeft() ?: false
            content.pagePreview.setPdfDocumentController(viewModel.pdfDocumentController)
            // The adapter is set only after articleListener and explicitHashtag are ready, because
            // onCreateViewHolder reads both.
            content.viewPager.adapter = ArticleAdapter()
            content.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The old index is captured before the view model moves. For example, going
                    // from 3 to 4 gives a diff of 1, which makes the preview animate forward.
                    val previous = viewModel.currentIndex
                    viewModel.onPageSelected(position)
                    onArticleSelected(previous, position)
                    // The flag is cleared only after onArticleSelected has read it to label the
                    // analytics source.
                    navigating = false
                }
            })

            analyticsTracker.recordScreenOpen(requireActivity(), viewModel.currentArticle)

            val articles = viewModel.articles
            // Collection is tied to the view's lifecycle and runs only while the fragment is at
            // least started.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                articles.collect { updateArticles(it) }
            }
            val adClosed = viewModel.adClosed
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                adClosed.collect { hideAds() }
            }
            // The view model's states: the first shows its articles at the current one's page.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                @Suppress("UNCHECKED_CAST")
                ArticleStateCollector(viewModel.actionFlow as kotlinx.coroutines.flow.Flow<ArticleEvent>, this@ArticleFragment).collect()
            }
        }
    }

    /**
     * Removes the ad overlay and its spinner, then brings back both toolbars.
     */
    fun hideAds() {
        with(articleContent) {
            adFrameLayout.hide()
            adClose.hide()
            progress.hide()
            adFrame.hide()
            bottomToolbar.show()
            toolbar.show()
        }
    }

    /**
     * Returns null when there are no arguments or the stored value is not a Language. From
     * Tiramisu on it uses the typed getSerializable overload.
     */
    fun translationLanguage(): ArticleOptions.Language? {
        val arguments = arguments ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("ArticleFragment.translation", ArticleOptions.Language::class.java)
        } else {
            arguments.getSerializable("ArticleFragment.translation") as? ArticleOptions.Language
        }
    }

    /**
     * Replaces the whole adapter list and redraws every page, but does not change the pager's
     * current position. If no adapter is set, only the buttons are refreshed.
     */
    fun updateArticles(list: List<Article>) {
        val adapter = articleContent.viewPager.adapter as? ArticleAdapter
        if (adapter != null) {
            adapter.articles.clear()
            val current = viewModel.currentArticle
            if (singleArticleMode) {
                adapter.articles.add(current)
            } else {
                adapter.articles.addAll(list)
            }
            adapter.notifyDataSetChanged()
        }
        updateNavigationButtons()
    }

    /**
     * In single-article mode this skips the preview, button and tools-block updates.
     */
    fun onArticleSelected(oldPosition: Int, newPosition: Int) {
        if (singleArticleMode) return

        val content = articleContent
        val diff = newPosition - oldPosition
        val source = if (navigating) "navigate" else "swipe"
        val issue = viewModel.currentArticle.source
        // A bottom toolbar pushed downward counts as hidden.
        val toolbarHidden = articleContent.bottomToolbar.translationY > 0f

        if (issue != null && !viewModel.shouldHidePagePreview(mode())) {
            val previewHidden = articleContent.pagePreview.visibility == View.GONE || toolbarHidden
            // Animation is skipped when the same page is selected again (diff 0) or when the
            // preview is not visible anyway.
            val skipAnimation = diff == 0 || previewHidden
            val service = viewModel.service
            if (service != null) {
                val page = viewModel.currentArticle.page
                if (page != null) {
                    articleContent.pagePreview.showPage(
                        viewModel.currentArticle,
                        issue.getPage(service, page.pageNumber),
                        diff > 0,
                        !skipAnimation
                    )
                }
            }
        } else {
            // With no issue, or when the view model hides previews for this mode, the preview is
            // animated away.
            articleContent.pagePreview.animateVisibility(View.GONE, 500, 1f, 0f)
        }

        updateNavigationButtons()

        // This is posted so the tag lookup runs after the pager has handled the page change.
        content.viewPager.post {
            detailsView = content.viewPager.findViewWithTag(viewModel.currentArticle.displayName)
            analyticsTracker.articleNavigated(source, oldPosition, newPosition)
        }

        // The tools block is rebound on each selection, and its callbacks read
        // viewModel.currentArticle when clicked rather than when bound.
        content.articleToolsBlock.bind(viewModel.currentArticle, showTools, object : ArticleToolsBlock.ArticleToolsListener {
            override fun onComment() {
                CommentsNavigator.openComments(
                    requireContext(),
                    viewModel.service,
                    viewModel.currentArticle
                )
            }

            override fun onShare() {
                articleListener?.share(viewModel.currentArticle)
            }

            override fun onBookmark() {
                articleListener?.bookmark(viewModel.currentArticle)
            }

            override fun onMore(anchor: View) {
                articleListener?.showMenu(viewModel.currentArticle, anchor.x.toInt(), anchor.y.toInt(), anchor)
            }

            override fun onListen() {
                // Listening happens only when both the listener and its actions exist.
                val listener = articleListener
                if (listener != null) {
                    val current = viewModel.currentArticle
                    listener.actions?.listen(current)
                }
            }
        })
    }

    /**
     * Direction is +1 or -1. Raising navigating here makes the resulting selection count as a
     * "navigate".
     */
    fun navigate(direction: Int) {
        val pos = articleContent.viewPager.currentItem
        navigating = true
        articleContent.viewPager.setCurrentItem(pos + direction, true)
    }

    /**
     * Example with 5 pages at index 0, left-to-right: next is enabled (0 < 4) and previous is
     * disabled (0 > 0 is false) at half alpha, 127. Right-to-left swaps the two.
     */
    fun updateNavigationButtons() {
        val next = articleContent.bNext
        val nextIndex = viewModel.currentIndex
        val enableNext = if (rightToLeft) hasPrevious(nextIndex) else hasNext(nextIndex)
        next.isEnabled = enableNext
        next.imageAlpha = if (enableNext) 255 else 127
        val previous = articleContent.bPrevious
        val previousIndex = viewModel.currentIndex
        val enablePrev = if (rightToLeft) hasNext(previousIndex) else hasPrevious(previousIndex)
        previous.isEnabled = enablePrev
        previous.imageAlpha = if (enablePrev) 255 else 127
    }

    /**
     * Falls back to TopNews when there are no arguments or no mode stored.
     */
    fun mode(): ArticleSource2 {
        val arguments = arguments
        if (arguments != null) {
            val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getSerializable("ArticleFragment.mode", ArticleSource2::class.java)
            } else {
                arguments.getSerializable("ArticleFragment.mode") as? ArticleSource2
            }
            if (mode != null) {
                return mode
            }
        }
        return ArticleSource2.TopNews
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are passed on to the listener's result handler, if one exists.
        articleListener?.actions?.resultHandler?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is released when the fragment is destroyed, not when its view is destroyed.
        articleListener?.release()
    }

    override fun setTranslationListener(language: ArticleOptions.Language?) {
        detailsView?.setTranslationListener(language)
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleviewBinding =
        FragmentArticleviewBinding::inflate

    // Bound in onViewCreated, once the view exists.
    override fun shouldBind() = false

    override fun handleBack(): Boolean {
        return false
    }

    /**
     * With no adapter or an empty one, the item count is 0, so this and hasNext both return false.
     */
    fun hasPrevious(index: Int): Boolean {
        return index > 0 && index < (articleContent.viewPager.adapter?.itemCount ?: 0)
    }

    fun hasNext(index: Int): Boolean {
        // This is true only when a page exists after index, i.e. index is below itemCount - 1.
        return index >= 0 && index < (articleContent.viewPager.adapter?.itemCount ?: 0) - 1
    }

    fun getDetailsView(): ArticleDetailsView? = detailsView

    override fun getTranslatedLanguageIso(): String {
        // Returns an empty string while no details view has been found.
        return detailsView?.getTranslatedLanguageIso() ?: ""
    }

    /**
     * Holds its own list, which only updateArticles fills. Each page is a screen-wide frame that
     * wraps one details view.
     */
    private inner class ArticleAdapter :
        RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder>() {
        val articles = mutableListOf<Article>()

        override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
            val article = articles[position]
            val view = holder.articleView
            view.setArticle(article, viewModel.service, null, article.catalogItem, mode(), null)
            // The tag is what onArticleSelected uses to find the page for the current article.
            view.tag = article.displayName
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ArticleViewHolder {
            val container = FrameLayout(parent.context)
            // The width is fixed to the screen width instead of the parent's width.
            val width = DeviceUtils.getScreenSize(parent.context).x
            container.layoutParams =
                RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)

            // The popupKey argument chooses the popup variant of the details view.
            val view = if (arguments?.getBoolean("ArticleFragment.popupKey", false) ?: false) {
                ArticleDetailsView.PopupArticleDetailsView(
                    context, null, articleContent.toolbar, articleContent.bottomToolbar, viewLifecycleOwner
                )
            } else {
                ArticleDetailsView(
                    context, null, articleContent.toolbar, articleContent.bottomToolbar, viewLifecycleOwner
                )
            }

            view.setNewspaperMode(arguments?.getBoolean("ArticleFragment.newspaperMode", false) ?: false)
            view.setPdfController(viewModel.pdfDocumentController)
            view.setExplicitHashtag(explicitHashtag)
            view.setListener(articleListener)
            container.addView(view)
            return ArticleViewHolder(container)
        }

        override fun onViewRecycled(holder: ArticleViewHolder) {
            super.onViewRecycled(holder)
            // Resources are released as soon as a page leaves the pager's pool.
            holder.articleView.release()
        }

        override fun getItemCount(): Int {
            return articles.size
        }

        inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * This relies on onCreateViewHolder adding the details view as the frame's first and
             * only child.
             */
            val articleView: ArticleDetailsView = (itemView as FrameLayout).getChildAt(0) as ArticleDetailsView
        }
    }

    companion object
}
