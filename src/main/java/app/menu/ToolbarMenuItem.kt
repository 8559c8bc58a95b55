package app.menu

/**
 * An entry of a toolbar's options list: a group header (type 1) or an option with its icon,
 * whether it is the current choice, and its click handler.
 */
class ToolbarMenuItem(
    val type: Int,
    val icon: Int,
    val title: String,
    val subtitle: String?,
    val handler: Any?,
    val accepted: Boolean = false
) {
    constructor(icon: Int, title: String, subtitle: String?, accepted: Boolean, handler: Any?) :
            this(0, icon, title, subtitle, handler, accepted)
}
