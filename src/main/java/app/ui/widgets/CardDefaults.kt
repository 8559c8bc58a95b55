/*
 * Exposes the singleton through a field so Java callers can pass this shared no-op listener
 * without naming the object.
 */
package app.ui.widgets

import android.view.View

/** A click listener that takes a click and does nothing more: it keeps a view from passing clicks on. */
object CardDefaults : View.OnClickListener {

    /** The listener a card's button gets until its holder sets its own. */
    @JvmField
    val BUTTON_STYLE: View.OnClickListener = this

    override fun onClick(v: View?) {
    }
}
