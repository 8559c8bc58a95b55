/*
 * Builds the section list in code: a vertical list of text rows inside a ScrollView, one row per
 * entry of SettingsFragment.sectionIds. selectedIndex is the only selection state. A row click, a
 * restored instance state or an assignment from outside updates it, and its setter repaints the
 * row backgrounds whenever a view exists. The index is saved across recreation, so the highlight
 * survives rotation.
 */
package settings2

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evsanor.magnoliabn2.android.R

/**
 * The section list of the two-pane settings screen: one row per id of
 * [SettingsFragment.sectionIds]. A click selects the row and hands its section id to [listener].
 */
class SettingsMenuFragment : Fragment() {

    interface SectionListener {
        fun openSection(section: Int)
    }

    /**
     * May stay null. A click then still moves the highlight but opens nothing.
     */
    var listener: SectionListener? = null

    /** Position of the selected row in [SettingsFragment.sectionIds]. */
    var selectedIndex = 0
        set(value) {
            field = value
            view?.let { updateSelection(it) }
        }

    private lateinit var rows: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        // The row order follows sectionIds, so the row index is the position that selectedIndex
        // stores.
        SettingsFragment.sectionIds.forEachIndexed { index, section ->
            val row = TextView(context).apply {
                setText(sectionTitle(section))
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    // The highlight moves before the listener is called, so it is already on the
                    // new row when the section opens.
                    selectedIndex = index
                    listener?.openSection(section)
                }
            }
            rows.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // The scroll view lets a list longer than the pane scroll.
        return ScrollView(context).apply { addView(rows) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved index replaces any value assigned before the view was built. With no saved key,
        // the current index stays.
        savedInstanceState?.let { selectedIndex = it.getInt(KEY_SELECTED_INDEX, selectedIndex) }
        updateSelection(view)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SELECTED_INDEX, selectedIndex)
    }

    /**
     * Uses rows, so it runs only after onCreateView has set it; both callers ensure a view exists.
     */
    private fun updateSelection(view: View) {
        val selectedColor = ContextCompat.getColor(view.context, R.color.item_selected_background)
        for (i in 0 until rows.childCount) {
            // Only the row at selectedIndex gets the colour. An index outside 0 until childCount
            // leaves every row transparent.
            rows.getChildAt(i).setBackgroundColor(if (i == selectedIndex) selectedColor else Color.TRANSPARENT)
        }
    }

    companion object {
        private const val KEY_SELECTED_INDEX = "selected_index"

        // Section ids as SettingsFragment numbers them, General first.
        private fun sectionTitle(section: Int): Int = when (section) {
            1 -> R.string.general
            2 -> R.string.settings_section_reading
            3 -> R.string.hotspots
            4 -> R.string.settings_section_information
            5 -> R.string.settings_section_publishers
            else -> R.string.settings_section_debug
        }
    }
}
