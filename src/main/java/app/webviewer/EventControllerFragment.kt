/*
 * Base for controllers that react to app-wide ControllerEvent messages. Each instance subscribes
 * when constructed, handles events on the computation scheduler through ResultHandler, and keeps
 * the subscription in the inherited container.
 */
package app.webviewer

import app.bus.EventBus as AppEventBus
import app.dispatch2.ResultHandler
import app.events.ControllerEvent
import io.reactivex.schedulers.Schedulers

abstract class EventControllerFragment : BaseControllerFragment() {
    companion object{
        const val DEFAULT_VALUE = 0
    }
    init {
        // Delivers ControllerEvent instances to this fragment until the subscription is disposed.
        subscription.add(
            AppEventBus.instance.listen(ControllerEvent::class.java)
                .observeOn(Schedulers.computation())
                .subscribe(ResultHandler(this, 7))
        )
    }
}
