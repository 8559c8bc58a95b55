/*
 * Kotlin singleton whose refresh posts the one shared RefreshEvent on EventBus.instance;
 * @JvmStatic lets Java call ContentRefresher.refresh() directly.
 */
package app.content

import app.bus.EventBus
import app.events.RefreshEvent

/** Asks the screens that show content to reload it, through the shared refresh event. */
object ContentRefresher {

    @JvmStatic
    fun refresh() {
        EventBus.instance.post(RefreshEvent.INSTANCE)
    }
}
