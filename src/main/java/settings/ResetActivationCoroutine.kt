package settings

import timber.log.Timber

/**
 * Shows the progress indicator while the activation is reset; a failure is logged.
 */
internal class ResetActivationCoroutine(private val viewModel: SettingsViewModel) {
    /** Initiates the action and updates the download indicator. */
    suspend operator fun invoke() {
        // True and false bracket the refresh. Catching the exception ensures false is still
        // emitted, so a failure does not leave the indicator showing.
        viewModel.downloadEvents.send(true)
        try {
            viewModel.debugRepository.refreshDevices()
        } catch (e: Exception) {
            Timber.e(e)
        }
        viewModel.downloadEvents.send(false)
    }
}
