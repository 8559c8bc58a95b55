package app.toolbar

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows `bottomView` once the list has scrolled past its third item,
 * that is when that item is gone or has moved above the toolbar's height.
 */
internal class ToolbarScrollListener(
        private val toolbar: Toolbar,
        private val bottomView: View) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        (recyclerView.getLayoutManager() as GridLayoutManager).run {
            val firstCompletelyVisiblePosition = findFirstCompletelyVisibleItemPosition()
            // Position 2 is the third item; null means it is not laid out, treated as scrolled
            // past.
            val grandparentView = findViewByPosition(2)
            val intersects = if(grandparentView != null) {
                // The item still counts as overlapping while its top lies within one toolbar
                // height above the list top.
                grandparentView.top > -toolbar.height
            } else false
            val condition = firstCompletelyVisiblePosition >= 2 && !intersects
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            bottomView.visibility = if (condition) View.VISIBLE else View.INVISIBLE
        }
    }
}
