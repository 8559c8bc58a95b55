package settings

import timber.log.Timber

/**
 * Shows the progress indicator while the activation is reset; a failure is logged.
 */
internal class ResetActivationCoroutine(private val viewModel: SettingsViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The form Java launchers use, passing the block to BuildersKt.launch; no continuation is kept. */
    constructor(viewModel: SettingsViewModel, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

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
