/*
 * Integer halving on all four sides puts adjacent cells a full spacing apart; spacing 9, for
 * example, gives 4 per side and 8 between cells.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Padding around every cell of a grid or list: half the spacing on each side. */
class ItemPaddingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = spacing / 2
        outRect.set(half, half, half, half)
    }
}
