package app.dispatch

import app.coroutines.CoroutineContext
import app.eventloop.CoroutineDispatcher
import app.eventloop.Delay
import app.eventloop.DisposableHandle

/**
 * Dispatches execution onto an Android [Handler].
 */
abstract class HandlerDispatcher : CoroutineDispatcher(), Delay {
    /**
     * Delegates straight to the Delay default, so timeouts are not posted to the Handler.
     */
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return super.invokeOnTimeout(timeMillis, block, context)
    }
}
