/*
 * Runnable singleton that posts a resource event carrying the online-view bundle's key, so it can
 * be handed to any executor or handler once a bundle is replaced.
 */
package app.download

import app.bus.EventBus
import app.events.ResourceEvent

/**
 * Tells the views that show the online-view pages and dialogs that their bundle was replaced.
 */
internal object ResourceUpdateNotifier : Runnable {
    override fun run() {
        EventBus.INSTANCE.post(ResourceEvent(ResourceEntry.root.key))
    }
}
