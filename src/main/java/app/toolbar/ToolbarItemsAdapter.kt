/*
 * Lets a plain BaseAdapter show toolbar entries. Count, item and id come from the list, while the
 * enabled state and the row views come from a MenuAdapter built over the same list.
 */
package app.toolbar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import menu.MenuAdapter

/**
 * Rows of a toolbar menu, drawn as menu rows: headers and disabled items are not clickable.
 */
class ToolbarItemsAdapter(context: Context, @JvmField val items: List<ToolbarItem>) : BaseAdapter() {
    private val rows = MenuAdapter(context, items)

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ToolbarItem = items[position]

    /**
     * The id is the position itself, so the third row has id 2; ids follow order, not identity.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun isEnabled(position: Int): Boolean = rows.isEnabled(position)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        rows.getView(position, convertView, parent)
}
