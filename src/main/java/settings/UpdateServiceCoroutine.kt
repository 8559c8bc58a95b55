package settings

import timber.log.Timber

/**
 * Shows the progress indicator while the service is changed; a failure is logged.
 */
internal class UpdateServiceCoroutine(
    private val viewModel: SettingsViewModel,
    private val service: String,
) {
    /** Initiates the action and updates the download indicator. */
    suspend operator fun invoke() {
        // True and false bracket the server-mode change. The exception is caught and logged, so
        // false is emitted even when the change fails.
        viewModel.downloadEvents.send(true)
        try {
            viewModel.debugRepository.setServerMode(service)
        } catch (e: Exception) {
            Timber.e(e)
        }
        viewModel.downloadEvents.send(false)
    }
}
