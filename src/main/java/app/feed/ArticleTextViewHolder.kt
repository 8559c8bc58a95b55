/*
 * Binds a text-fit article card that has an image beside its text. bindArticle computes
 * availableWidth, binds the base card and splits four lines between headline and summary using a
 * StaticLayout probe. It then attaches an ArticleLayoutChangeListener and an attach-state listener
 * to the summary view. Later layout passes are handled by that listener, which reads
 * availableWidth and textFitEnabled from this holder. getImageLayoutParams returns the image
 * view's current params and ignores the width and image it is given.
 */
package app.feed

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.view.ViewGroup
import app.articlemenu.ArticleSource2
import app.catalog.CatalogItem
import app.feed4.FeedActionListener
import app.seltanix.scroll.PageSizeSelector
import app.seltanix.scroll.TextStyler
import com.evsanor.magnoliabn2.android.R
import homefeed.ArticleItem
import pages.PageStore
import kotlin.math.max
import kotlin.math.min

class ArticleTextViewHolder(view: View) : ArticleViewHolder(view) {

    /**
     * Refers to the listener created by the most recent bind; each bind replaces it.
     */
    @JvmField var layoutListener: ArticleLayoutChangeListener? = null
    val textFitEnabled = true
    var availableWidth = 0

    override fun recycle() {
        super.recycle()
        TextStyler.applySubtitleStyle(headlineView)

    }

    override fun getImageLayoutParams(width: Int, bestImage: CatalogItem): ViewGroup.LayoutParams? {
        val view = imageView
        return view?.layoutParams
    }

    override fun bindArticle(item: ArticleItem, listener: FeedActionListener, store: PageStore?, articlePreviewLayoutManager: PageSizeSelector, mode: ArticleSource2) {

        // availableWidth must be set before super.bindArticle and the probe below. Without an
        // image view it keeps its previous value, and a negative result is clamped to zero.
        val image = imageView
        if(image != null) {
            val imageContainer = image.parent as ViewGroup
            val containerLayout = imageContainer.layoutParams as ViewGroup.MarginLayoutParams
            val layoutParams = image.layoutParams as ViewGroup.MarginLayoutParams
            availableWidth = item.position - layoutParams.width - containerLayout.leftMargin - itemView.resources.getDimensionPixelOffset(R.dimen.feed_horizontal_margin) * 2
            if(availableWidth < 0) {
                availableWidth = 0
            }
        }

        super.bindArticle(item, listener, store, articlePreviewLayoutManager, mode)
        val article = item.article

        val headlineText = article.getPrimaryBlock(true)?.text ?: ""
        val provider = headlineView.paint
        val maxProbeHeadlineLayout = StaticLayout(headlineText, provider,
            availableWidth, Layout.Alignment.ALIGN_NORMAL,
            1.0f, 1.0f, true)

        headlineView.maxLines = min(4, maxProbeHeadlineLayout.lineCount)

        val summaryView = summaryView
        if(summaryView != null) {
            // For example, a two-line probe leaves two summary lines, and four or more lines leave
            // zero.
            summaryView.maxLines = max(0, 4 -
                maxProbeHeadlineLayout.lineCount)

            summaryView.visibility = View.VISIBLE
            TextStyler.applyBodyStyle(summaryView)

            bindSummary(summaryView, article)

            // Each bind creates a fresh LayoutBounds and a new listener for the summary view.
            val s = LayoutBounds()
            layoutListener = ArticleLayoutChangeListener(s, this, item)

            summaryView.addOnLayoutChangeListener(layoutListener)
            summaryView.addOnAttachStateChangeListener(AttachStateListener(this))

        }

    }

    override fun isCompact(): Boolean {
        return false
    }

    override fun showsBadge(): Boolean {
        return false
    }

    override fun showsCaption(): Boolean {
        return false
    }

    companion object
}
