/*
 * Computes horizontal offsets for carousel cells from their adapter position and the adapter's
 * item count.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Padding of a carousel: half the spacing on both sides of every cell, a full one at the ends. */
class HorizontalItemPaddingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // With spacing 16 and three items, the offsets are 16/8, 8/8 and 8/16, so every gap
        // between cells is 16. A single item gets 16 on both sides, and an odd spacing loses a
        // pixel to integer halving.
        outRect.set(
            if (position == 0) spacing else spacing / 2, 0,
            if (position == last) spacing else spacing / 2, 0
        )
    }
}
