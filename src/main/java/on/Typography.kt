/*
 * Replaces any earlier font feature settings on the view with exactly these two features.
 */
package on

import android.widget.TextView

/** Typographic refinements of article text: kerning and the common ligatures of its font. */
object Typography {
    @JvmStatic
    fun apply(view: TextView) {
        view.fontFeatureSettings = "kern, liga"
    }
}
