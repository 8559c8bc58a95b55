/*
 * Draws a one-dp line in the given color under RecyclerView children. getItemOffsets reserves
 * space below items whose adapter position is below the item count, and onDraw paints the line
 * inside that gap.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(context: Context, dividerColor: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    init {
        paint.color = dividerColor
        val scale = context.resources.displayMetrics
        // Converts 1dp to pixels, so a density of 2.0 gives a 2.0px stroke.
        paint.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, scale)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutParams = (view.layoutParams as RecyclerView.LayoutParams)
        val position = layoutParams.bindingAdapterPosition
        if (position < state.itemCount) {
            // The gap is the stroke width truncated to an int, so a 1.5px stroke reserves 1px.
            outRect.set(0, 0, 0, paint.strokeWidth.toInt())
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Drawing at bottom plus half the stroke centers a stroke of that width in the gap; a 2px
        // stroke is drawn at bottom+1 and covers bottom to bottom+2.
        val offset = paint.strokeWidth / 2
        for (i in 0..<parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val position = params.bindingAdapterPosition
            if (position < state.itemCount) {
                c.drawLine(child.left.toFloat(), child.bottom + offset, child.right.toFloat(), child.bottom + offset, paint)
            }
        }
    }
}
