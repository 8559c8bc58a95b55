/*
 * Decoration that gives each grid cell a right and bottom offset of spacing, except views matching
 * a class in excludedViewTypes. The three other list properties are aliases that read and write
 * that same field.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid of cells: each cell gets the spacing on its right and below, so a row ends with
 * one spacing that the list's right padding is reduced by. Views of the excluded classes (headers,
 * frames) get none.
 */
open class GridSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    @JvmField
    var excludedViewTypes: List<*> = emptyList<Any>()

    var excludedViewClasses: List<*>
        get() = excludedViewTypes
        set(value) {
            excludedViewTypes = value
        }

    var excludedItemTypes: List<*>
        get() = excludedViewTypes
        set(value) {
            excludedViewTypes = value
        }

    var headerTypes: List<*>
        get() = excludedViewTypes
        set(value) {
            excludedViewTypes = value
        }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Each entry must be a Class, or the cast throws ClassCastException. isInstance also
        // matches subclasses, so excluding a header class excludes every view extending it.
        if (excludedViewTypes.any { (it as Class<*>).isInstance(view) }) {
            outRect.set(0, 0, 0, 0)
            return
        }
        outRect.set(0, 0, spacing, spacing)
    }
}
