/*
 * Extends the DocumentLoader menu entry with an optional PageAction, which is null for entries
 * that act on no pages. ClickListener names the PopupMenuItem listener type used for toolbar
 * menus.
 */
package app.toolbar

import jn.PopupMenuItem
import menu.DocumentLoader

/**
 * An entry of a toolbar menu: a menu entry that may carry the page action run on the pages
 * selected when it is clicked.
 */
open class ToolbarItem(iconRes: Int, title: String, clickListener: Any?) :
    DocumentLoader(iconRes, title, clickListener) {
    @JvmField var action: PageAction? = null

    /** Told the position of the toolbar entry that was clicked. */
    interface ClickListener : PopupMenuItem.OnClickListener
}
