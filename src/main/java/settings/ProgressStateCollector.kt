package settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Shows a progress dialog while events are in progress. */
internal class ProgressStateCollector(
    private val flow: Flow<Boolean>,
    private val fragment: SettingsFragment,
) {
    /** Shows and hides the progress dialog. */
    suspend fun collect() {
        // collectLatest drops work on a stale value when a newer one arrives. The dialog is not
        // cancelable, so it stays up until false is emitted.
        flow.collectLatest { event ->
            if (event) {
                fragment.showProgressDialog(cancelable = false)
            } else {
                fragment.hideProgressDialog()
            }
        }
    }
}
