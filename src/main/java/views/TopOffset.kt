package views

import android.view.View

/**
 * Runs update once the view is laid out and again each time its bottom edge moves, so content
 * placed below the view can follow its height.
 */
fun View.applyTopOffset(update: () -> Unit) {
    addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
        if (bottom != oldBottom) {
            update()
        }
    }
    if (isLaidOut) {
        update()
    }
}
