/*
 * Gives each grid item the standard spacing from GridSpacingDecoration, except an item directly
 * followed by a big header, which gets no offset.
 */
package app.onboarding

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import decoration.GridSpacingDecoration
import app.ui.onboarding.OemOnboardingAdapter
import app.editing.OnboardingItem

class SpacingItemDecoration(verticalPadding: Int) : GridSpacingDecoration(verticalPadding) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The cast requires that the grid's adapter is an OemOnboardingAdapter.
        val adapter = (parent.adapter as OemOnboardingAdapter)
        // With 10 items, position 9 looks at index 10, finds no item and keeps the normal spacing.
        val nextItem = if (position + 1 < 0 || position + 1 >= adapter.itemCount) null else adapter.getItem(position + 1)
        val isHeaderItem = nextItem is OnboardingItem.HeaderItem && nextItem.headerType == OnboardingItem.HeaderType.Big

        // No spacing for an item that is followed by a big header
        if (!isHeaderItem) {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
