/*
 * Subclasses supply onEvent; collect suspends until the flow completes or its coroutine is
 * cancelled.
 */
package app.homefeed

import kotlinx.coroutines.flow.Flow

/**
 * Collects a flow of view states or effects and hands each one to [onEvent], in order.
 */
abstract class DataCollector<T>(private val flow: Flow<T>) {

    suspend fun collect() {
        flow.collect { onEvent(it) }
    }

    abstract suspend fun onEvent(event: T)
}
