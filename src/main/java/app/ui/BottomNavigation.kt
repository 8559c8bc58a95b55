/*
 * Pads a view's bottom by the navigation-bar inset on every inset dispatch, on top of the bottom
 * padding the view had when setupBottomNavigation was called.
 */
package app.ui

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps the bottom of a screen clear of the system navigation bar by padding it by that bar's inset. */
fun View.setupBottomNavigation() {
    // This is read once, so repeated dispatches do not stack: with 16 px of initial padding and a
    // 48 px bar, the bottom padding is 64 on every pass.
    val initialBottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, initialBottom + bars.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
    // This asks for a dispatch right away, so the padding is applied even if the insets were
    // delivered before the listener existed.
    ViewCompat.requestApplyInsets(this)
}
