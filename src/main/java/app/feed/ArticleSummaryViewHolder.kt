/*
 * Binds an article card whose headline and summary share a budget of four text lines. bindArticle
 * lets the base holder bind first. It then measures the headline with a StaticLayout at the item
 * width minus fixed margins, caps the headline at four lines and gives the summary whatever lines
 * remain. recycle restores the subtitle style on the headline after the base recycle.
 */
package app.feed

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import app.articlemenu.ArticleSource2
import app.feed4.FeedActionListener
import app.seltanix.scroll.PageSizeSelector
import app.seltanix.scroll.TextStyler
import app.util.DeviceUtils
import homefeed.ArticleItem
import pages.PageStore
import kotlin.math.min

class ArticleSummaryViewHolder(view: View) : ArticleViewHolder(view) {

    override fun isCompact(): Boolean {
        return false
    }

    override fun recycle() {
        super.recycle()

        TextStyler.applySubtitleStyle(headlineView)
    }

    override fun bindArticle(item: ArticleItem, listener: FeedActionListener, store: PageStore?, articlePreviewLayoutManager: PageSizeSelector, mode: ArticleSource2) {
        super.bindArticle(item, listener, store, articlePreviewLayoutManager, mode)
        val article = item.article
        val horizontalMargins = (32 * DeviceUtils.density).toInt() // padding + margins
        // With a density of 2 the margins are 64 px, so a position of 400 leaves 336 px of text
        // width. At zero or less, the line limits from an earlier bind stay as they were.
        val availableWidth = item.position - horizontalMargins
        if (availableWidth > 0) {
            val headlineText = article.getPrimaryBlock(true)?.text ?: ""
            val headlineLayout: StaticLayout
            headlineLayout = StaticLayout(
                headlineText, headlineView.paint, availableWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true
            )

            headlineView.maxLines = min(4, headlineLayout.lineCount)

            val summaryView = summaryView

            if (summaryView != null) {
                // A three-line headline leaves one summary line; four or more leave zero, which
                // hides the summary and clears its text.
                val summaryMaxLines: Int = Math.max(0, 4 - headlineLayout.lineCount)
                val visibility = if (summaryMaxLines > 0) View.VISIBLE else View.GONE
                summaryView.visibility = visibility
                summaryView.maxLines = summaryMaxLines
                TextStyler.applyStandardMerriweather(summaryView)
                summaryView.text = if (summaryMaxLines > 0) article.getSummary() else null
            }
        }
    }



    companion object {
        const val DEFAULT_OFFSET = 0
    }
}
