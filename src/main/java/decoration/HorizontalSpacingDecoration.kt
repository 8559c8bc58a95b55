/*
 * Offsets each cell after the first by spacing on its left, which leaves gaps only between cells.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing between the cells of a horizontal row: every cell but the first is moved right by it. */
class HorizontalSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position (NO_POSITION, -1) gets no offset.
        outRect.set(if (position > 0) spacing else 0, 0, 0, 0)
    }
}
