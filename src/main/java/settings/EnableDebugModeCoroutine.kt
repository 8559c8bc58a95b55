package settings

import timber.log.Timber

/**
 * Shows the progress indicator while debug mode is changed; a failure is logged.
 */
internal class EnableDebugModeCoroutine(
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean,
) {
    /** Initiates the action and updates the download indicator. */
    suspend operator fun invoke() {
        // True and false bracket the call. The exception is caught, so false is still emitted and
        // the indicator is hidden after a failure.
        viewModel.downloadEvents.send(true)
        try {
            viewModel.debugRepository.setDebugMode(enabled)
        } catch (e: Exception) {
            Timber.e(e)
        }
        viewModel.downloadEvents.send(false)
    }
}
