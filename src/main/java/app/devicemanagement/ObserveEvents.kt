/*
 * Collects view states until the flow ends or the scope is cancelled. For each state it reads
 * fragment.binding afresh and closes the progress dialog unless the state is Loading. It then
 * toggles the status view and the recycler view so that exactly one of them is visible. Any state
 * other than Loading or Error counts as content and shows the list.
 */
package app.devicemanagement

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation

/**
 * Shows each view state of the device list: the status view while loading or after an error
 * (with its retry button only when a retry is possible), the list otherwise.
 */
class ObserveEvents(
    val events: Flow<*>,
    completion: Continuation<*>?,
    val fragment: DeviceManagementFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        events.collect { state ->
            val binding = fragment.binding
            // A deactivation's progress ends with the state that follows it.
            if (state !is ViewState.Loading) fragment.hideProgressDialog()
            // Loading and Error both hide the list and show the status view. Loading shows only
            // its spinner, and Error shows only the retry button, if any.
            when (state) {
                is ViewState.Loading -> {
                    binding.dataStatusView.root.visibility = View.VISIBLE
                    binding.dataStatusView.progress.visibility = View.VISIBLE
                    binding.dataStatusView.button.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                }
                is ViewState.Error -> {
                    binding.dataStatusView.root.visibility = View.VISIBLE
                    binding.dataStatusView.progress.visibility = View.GONE
                    // With canTryAgain false, the error shows no retry button at all, only the
                    // status view.
                    binding.dataStatusView.button.visibility = if (state.canTryAgain) View.VISIBLE else View.GONE
                    binding.recyclerView.visibility = View.GONE
                }
                else -> {
                    // The status view's progress and button visibilities are left as an earlier
                    // state set them. Hiding the root hides them anyway.
                    binding.dataStatusView.root.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
    }
}
