/*
 * collect keeps invoke suspended for as long as the flow emits. invoke returns only when the flow
 * completes or the calling scope is cancelled. Each emission is cast to a list of UiAccountDevice
 * and submitted to the adapter as it arrives.
 */
package app.devicemanagement

import account.UiAccountDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation

/**
 * Hands each device list the view model sends to the adapter.
 */
class ObserveDevices(
    val devices: Flow<*>,
    completion: Continuation<*>?,
    val adapter: DeviceListAdapter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        devices.collect { list ->
            @Suppress("UNCHECKED_CAST")
            adapter.submitList(list as List<UiAccountDevice>?)
        }
    }
}
