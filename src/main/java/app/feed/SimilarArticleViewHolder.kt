/*
 * Shows a similar-article card that turns off swiping and selection, keeps previews on and reuses
 * the image view's own layout params. Each bind sets the similar-article background and builds
 * layout listeners with fresh bounds for the title and, if present, the description. It then
 * attaches listeners to the title and caps it at five lines. recycle re-applies the subtitle style
 * to the title after the parent's reset.
 */
package app.feed

import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import homefeed.ArticleItem
import app.articlemenu.ArticleSource2
import app.seltanix.scroll.PageSizeSelector
import app.seltanix.scroll.TextStyler
import com.evsanor.magnoliabn2.android.R
import app.feed4.FeedActionListener
import app.catalog.CatalogItem
import kotlin.jvm.internal.Ref
import pages.PageStore

class SimilarArticleViewHolder(view: View) : ArticleViewHolder(view) {

    override fun isSwipeable(): Boolean = false

    override fun isSelectable(): Boolean = false

    override fun isPreviewEnabled(): Boolean = true

    /**
     * Ignores the index and image, and returns the image view's current params, or null when there
     * is no image view.
     */
    override fun getImageLayoutParams(
        index: Int,
        bestImage: CatalogItem
    ): ViewGroup.LayoutParams? = imageView?.layoutParams

    lateinit var layoutListener: TitleLayoutListener
    @JvmField var similarListener: DescriptionLayoutListener? = null

    override fun recycle() {
        super.recycle()
        TextStyler.applySubtitleStyle(titleView)
    }

    override fun bindArticle(
        cardItem: ArticleItem?,
        listener: FeedActionListener,
        pageStore: PageStore?,
        articlePreviewLayoutManager: PageSizeSelector,
        mode: ArticleSource2,
    ) {
        super.bindArticle(cardItem, listener, pageStore, articlePreviewLayoutManager, mode)

        backgroundView?.background =
            ResourcesCompat.getDrawable(itemView.resources, R.drawable.search_results_article_similar_background, null)

        // Each layout listener keeps the last layout bounds it has seen
        val titleBounds = Ref.ObjectRef<ArticleViewHolder.LayoutBounds>()
        titleBounds.element = ArticleViewHolder.LayoutBounds()
        layoutListener = TitleLayoutListener(titleBounds, this, cardItem)
        // Without a description view, similarListener keeps whatever it held before this bind. The
        // description listener is stored here but not attached to any view.
        if (descriptionView != null) {
            val descriptionBounds = Ref.ObjectRef<ArticleViewHolder.LayoutBounds>()
            descriptionBounds.element = ArticleViewHolder.LayoutBounds()
            similarListener = DescriptionLayoutListener(descriptionBounds, this, cardItem)
        }

        titleView.addOnAttachStateChangeListener(LayoutDetachListener(this))
        titleView.addOnLayoutChangeListener(layoutListener)
        titleView.maxLines = ARTICLE_TITLE_MAX_LINES
    }

    companion object {
        private const val ARTICLE_TITLE_MAX_LINES = 5
    }
}
