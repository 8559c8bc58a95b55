/*
 * Plays an entrance animation for items newly inserted into a RecyclerView. As an adapter observer
 * it hears each insert and adds a one-shot pre-draw listener. On the next pre-draw, that listener
 * runs a staggered grid animation over the inserted children currently attached. Children are
 * grouped into rows by top edge, and each gets a start delay from its row and column. Each then
 * fades in and scales from 0.6 to full size.
 */
package app.publications2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.animation.AnimatedGridItem
import app.animation.ViewGrid
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import kotlin.math.max
import kotlin.math.min

class ArticleScrollAnimator(
    private val recyclerView: RecyclerView,
    private val articlesView: SearchResultsArticlesView
) : RecyclerView.AdapterDataObserver() {
    /**
     * `dx` is the first inserted position and `dy` the inserted count, passed on as start and
     * count.
     */
    override fun onItemRangeInserted(dx: Int, dy: Int) {
        // Waiting for pre-draw means the inserted children are already laid out, so their tops and
        // positions can be read.
        recyclerView.viewTreeObserver?.addOnPreDrawListener(
            EntranceAnimationPreDrawListener(
                recyclerView,
                articlesView,
                dx,
                dy
            )
        )
    }

    class EntranceAnimationPreDrawListener(
        private val recyclerView: RecyclerView,
        private val articlesView: SearchResultsArticlesView,
        private val start: Int,
        private val count: Int
    ) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removed first so each insert animates once.
            recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
            if (recyclerView.visibility == View.VISIBLE) {
                with(Companion) {
                    startStaggeredGridAnimation(recyclerView, start, count)
                }
            }
            // Returning false cancels this frame, so the next one draws the views already set to
            // alpha 0 instead of flashing them fully visible.
            return false
        }
    }

    companion object {
        fun startStaggeredGridAnimation(
            recyclerView: RecyclerView,
            start: Int,
            count: Int
        ): AnimatorSet? {
            if (recyclerView.childCount == 0) return null

            val set = AnimatorSet()
            // Index of the first inserted item among attached children, for example start 10 with
            // the first child at position 7 gives 3.
            val offset = start - recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0))
            // Clamps to attached children: with 5 children, count 4 and offset 3, min(5, 7) - 3 =
            // 2 views animate.
            val visibleCount = max(min(recyclerView.childCount, count + offset) - offset, 0)
            val children = List(visibleCount) { recyclerView.getChildAt(offset + it) }

            // Group the new children into rows by their top position
            val rows = children.asSequence()
                .filterNotNull()
                .groupBy { it.top }
                .values
                .map { it.toTypedArray() }
                .toTypedArray()

            val grid = ViewGrid()
            grid.views = rows
            grid.duration = 150L
            val timings = Array(rows.size) { FloatArray(rows[it].size) }
            grid.timings = timings

            // Relative start delay of each view, growing with its row and column
            var longest = 0f
            for (row in timings.indices) {
                val rowTimings = timings[row]
                for (column in rowTimings.indices) {
                    // The first term is always zero, so a view's delay factor is (row + column) *
                    // 0.6. Row 1, column 2 gives 1.8, times 150 ms, a 270 ms start delay.
                    val rowDelay = max(0, row - 1) * 0.0f + row * 0.6f
                    val timing = max(0, column - 1) * 0.0f + column * 0.6f + rowDelay
                    longest = max(longest, timing)
                    rowTimings[column] = timing
                }
            }

            val gridSet = AnimatorSet()
            val views = grid.views
            for (row in views.indices) {
                var column = 0
                for (view in views[row]) {
                    val delay = grid.timings[row][column] * grid.duration
                    // The start values are applied now so each view stays hidden and small during
                    // its delay.
                    view.scaleX = 0.6f
                    view.scaleY = 0.6f
                    view.alpha = 0.0f
                    // A top-left pivot makes each view grow from its top-left corner.
                    view.pivotX = 0.0f
                    view.pivotY = 0.0f
                    val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.6f, 1.0f)
                    val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.6f, 1.0f)
                    val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f)
                    val viewSet = AnimatorSet()
                    // Played without ordering, so scale and alpha run together.
                    viewSet.play(scaleX)
                    viewSet.play(scaleY)
                    viewSet.play(alpha)
                    viewSet.startDelay = delay.toLong()
                    viewSet.setDuration(grid.duration)
                    // Items implementing `AnimatedGridItem` get their own set before it is added.
                    if (view is AnimatedGridItem) {
                        view.onGridAnimatorCreated(viewSet)
                    }
                    gridSet.play(viewSet)
                    column++
                }
            }

            set.play(gridSet)
            set.start()
            return set
        }
    }
}
