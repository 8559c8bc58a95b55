package settings

/**
 * Shows the progress indicator while the hotspot setting is updated, then
 * publishes the result.
 */
internal class UpdateHotspotCoroutine(
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean,
) {
    /** Initiates the action and updates the download indicator. */
    suspend operator fun invoke() {
        viewModel.downloadEvents.send(true)
        // The result is published before the indicator is hidden. There is no catch here, so an
        // exception from refresh skips the false emission.
        viewModel.refreshEvents
            .send(viewModel.hotzoneRepository.refresh(enabled))
        viewModel.downloadEvents.send(false)
    }
}
