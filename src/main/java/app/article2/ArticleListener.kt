/*
 * Adapts ArticleDetailsPresenter to an ArticleFragment. The fragment supplies the details view and
 * the page preview. Related articles, sections and sharing are routed through its page controller
 * and dialog router. The fragment calls bindArticle for each article shown and release when it is
 * done.
 */
package app.article2

import android.view.View

import app.articlemenu.ArticleDetailsPresenter
import app.catalog.Article
import app.core.Resource
import app.feed2.FeedProvider
import app.ui.actions.ActionsView

import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection

/**
 * Listener of the article pager's current article: binds it to the details view, tools and page
 * preview, and runs the tool actions. onSingleArticle is told whether only this article can be
 * shown (no feed to page through); showProgress and hideProgress follow the translation state.
 */
class ArticleListener(
    private val fragment: ArticleFragment,
    private val onSingleArticle: (Boolean) -> Unit,
    private val showProgress: () -> Unit,
    provider: FeedProvider?,
    private val hideProgress: () -> Unit
) : ArticleDetailsPresenter(
    fragment,
    { fragment.detailsView },
    { null },
    provider,
    { fragment.articleContent.pagePreview }
) {
    /** The actions a tool button starts; menu results come back through resultHandler. */
    val actions: Actions
        get() = Actions()

    fun bindArticle(article: Article) {
        // The presenter's feedProvider being null is reported as single-article mode before the
        // article is refreshed.
        onSingleArticle(feedProvider == null)
        refreshArticle(article)
    }

    fun share(article: Article) = shareArticle(article)

    fun bookmark(article: Article) = showArticleOptions(article)

    fun showMenu(article: Article, x: Int, y: Int, anchor: View) {
        // Nothing is shown when the presenter has no toolbar.
        toolbar?.showMenu(article, x, y, anchor, true)
    }

    fun release() = releaseListener()

    override fun onRelatedArticle(article: Article) {
        fragment.pageController.showArticleDetail(fragment.dialogRouter, article)
    }

    override fun openSection(section: HomeFeedSection?) {
        fragment.pageController.openFeedSection(fragment.dialogRouter, section)
    }

    // share() also ends up here, so every share opens the dialog through the fragment's page
    // controller.
    override fun shareArticle(article: Article) {
        fragment.pageController.showShareDialog(fragment.dialogRouter, article)
    }

    override fun onTranslationStateChanged(state: Resource<Boolean>?, article: Article) {
        // The badge receives every state, null included.
        fragment.detailsView?.setTranslationBadge(state)
        // Progress shows only while the state is Loading; a success, an error or a null state
        // hides it.
        if (state is Resource.Loading) showProgress() else hideProgress()
    }

    // A new instance is built on each read of actions. It holds no state and only forwards to the
    // presenter.
    inner class Actions {
        fun listen(article: Article) = listenArticle(article)

        /**
         * This is null whenever the presenter has no toolbar.
         */
        val resultHandler: ActionsView?
            get() = toolbar?.popup
    }
}
