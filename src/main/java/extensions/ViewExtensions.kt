/*
 * A view extension that defers work until layout has given the view a size.
 */
package extensions

import android.view.View
import androidx.core.view.doOnPreDraw

/** Runs the block now when the view has been measured, else once it has been. */
fun View.runWhenMeasured(block: () -> Unit) {
    // A size of zero on either side counts as unmeasured, so the block waits for the next pre-draw
    // pass.
    if (measuredWidth > 0 && measuredHeight > 0) {
        block()
    } else {
        doOnPreDraw { block() }
    }
}
