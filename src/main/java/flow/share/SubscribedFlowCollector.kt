/*
 * A FlowCollector whose emit and onSubscription both end by throwing NullPointerException.
 * onSubscription first wraps the current coroutine context in a SafeCollector and releases its
 * intercepted continuation in a finally block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow.share

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class SubscribedFlowCollector<T> : FlowCollector<T> {
    suspend fun onSubscription() {
        val safeCollector = SafeCollector(null as FlowCollector<T>, coroutineContext)
        try {
            throw NullPointerException()
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    override suspend fun emit(value: T) {
        throw NullPointerException()
    }
}
