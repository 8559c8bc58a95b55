/*
 * Wraps a button container so setItemCount can match its child count to a number of bundles,
 * reusing buttons already there.
 */
package app.ui.images

import android.view.ViewGroup
import com.google.android.material.button.MaterialButton

/** The row of price buttons that BundlePriceButtons binds, one button per bundle. */
object BundlePricesLayout {

    class Holder(val container: ViewGroup) {

        /** Adds or removes buttons so the container holds exactly count of them. */
        fun setItemCount(count: Int) {
            while (container.childCount < count) {
                container.addView(MaterialButton(container.context))
            }
            // Removes from the end, so with five buttons and count 3, indices 4 then 3 go and the
            // first three stay.
            while (container.childCount > count) {
                container.removeViewAt(container.childCount - 1)
            }
        }
    }
}
