/*
 * Adds no behaviour of its own: both constructors pass their arguments straight to DocumentLoader.
 * One takes an explicit type and the other an accepted flag, so the superclass decides how each
 * entry is treated.
 */
package app.menu

import menu.DocumentLoader

/**
 * An entry of a toolbar's options list: a group header (type 1) or an option with its icon,
 * whether it is the current choice (selected), and its click handler. It is a menu entry, so the
 * toolbar's popup shows it through the menu adapter.
 */
class ToolbarMenuItem : DocumentLoader {
    constructor(type: Int, icon: Int, title: String, subtitle: String?, handler: Any?) :
            super(type, icon, title, subtitle, handler)

    constructor(icon: Int, title: String, subtitle: String?, accepted: Boolean, handler: Any?) :
            super(icon, title, subtitle, accepted, handler)
}
