/*
 * Recomputes the text-fit layout of an article card each time its summary view is laid out with
 * new bounds. ArticleTextViewHolder registers this listener on the summary view. On a real bounds
 * change it caps the summary lines by the headline's line count and rebinds the summary through
 * the holder. It then measures the headline and summary with StaticLayout at the holder's
 * availableWidth and sets the image height to the height of that text block. The stored bounds are
 * its only state.
 */
package app.feed

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.view.ViewGroup
import app.callbacks.ActionRunnable
import homefeed.ArticleItem
import kotlin.math.max
import kotlin.math.min

class ArticleLayoutChangeListener(
    var bounds: ArticleViewHolder.LayoutBounds,
    val holder: ArticleTextViewHolder,
    val item: ArticleItem
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val b = ArticleViewHolder.LayoutBounds(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        // Equal bounds mean the geometry has not changed, so repeated callbacks skip the rebinding
        // and measuring below.
        if (b == bounds) {
            return
        }
        bounds = b

        // we want to keep the summary to a maximum of 4 total lines when the heading height
        // has been reduced

        holder.summaryView?.maxLines = max(0, 4 - holder.headlineView.lineCount)
        holder.bindSummary(holder.summaryView!!, item.article)

        if (holder.textFitEnabled) {

            val tv = holder.headlineView
            val headlineLayout: StaticLayout = StaticLayout(tv.text, tv.paint,
                holder.availableWidth, Layout.Alignment.ALIGN_NORMAL,
                1f, 1f, true)
            // Clamping to maxLines makes getLineBottom(count - 1) the bottom of the last visible
            // headline line; for example, a 5-line layout with maxLines 4 reads line index 3.
            val count: Int = min(tv.maxLines, headlineLayout.lineCount)
            val cardView = holder.cardView
            if (cardView != null) {
                val cardLayout = cardView.layoutParams as ViewGroup.MarginLayoutParams
                var imageHeight: Int = headlineLayout.getLineBottom(count - 1) + cardLayout.height + cardLayout.bottomMargin

                val summaryView = holder.summaryView
                if (summaryView != null && summaryView.text.isNotEmpty()) {
                    val summaryLayout: StaticLayout = StaticLayout(
                        summaryView.text, summaryView.paint,
                        holder.availableWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 1f, true
                    )
                    imageHeight += summaryLayout.getLineBottom(min(summaryView.maxLines, summaryView.lineCount) - 1)
                }

                holder.imageView?.layoutParams?.height = imageHeight
            }
        }

        holder.headlineView.postDelayed(ActionRunnable(holder, 5), 1L)
    }

}
