/*
 * An abstract base for coroutine dispatchers that also implement Delay. Subclasses supply dispatch
 * and scheduling, and timeouts keep Delay's default behaviour.
 */
package app.dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Dispatches execution onto an Android [Handler].
 */
@OptIn(InternalCoroutinesApi::class)
abstract class HandlerDispatcher : CoroutineDispatcher(), Delay {
    /**
     * This only calls super, so the inherited timeout behaviour is unchanged.
     */
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return super.invokeOnTimeout(timeMillis, block, context)
    }
}
