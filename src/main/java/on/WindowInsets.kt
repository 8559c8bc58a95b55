/*
 * The listener returns the insets unchanged, leaving them for child views, and the final request
 * triggers a first pass at once.
 */
package on

import android.view.View
import androidx.core.view.ViewCompat
import insets.WindowInsetsUtils

/** Pads the view by the system bars each time window insets are applied to it. */
fun View.applyWindowInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        WindowInsetsUtils.applyInsets(view, insets)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}
