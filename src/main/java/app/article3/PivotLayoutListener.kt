/*
 * Runs once after llHolder's first layout: it pivots llHolder at its left edge and vertical
 * centre, measures the on-screen gap from the back button's right edge to llHolder's left edge,
 * passes it to an AppBarOffsetListener, then unregisters itself so only one such listener is
 * added.
 */
package app.article3

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import app.animation.ViewUtils

class PivotLayoutListener(val fragment: DataProviderFragment, val anchorView: View)
    :ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.llHolder.pivotX = 0F
        fragment.llHolder.pivotY = fragment.llHolder.height / 2f
        val leftOffset =
            ViewUtils.screenRect(fragment.llHolder, anchorView.context as Activity).left -
                    ViewUtils.screenRect(fragment.backButton(), anchorView.context as Activity).right
        fragment.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(fragment, leftOffset))
        fragment.llHolder.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
