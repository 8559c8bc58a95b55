package settings

/** Turns debug mode on or off while the progress indicator shows. */
internal suspend fun SettingsViewModel.enableDebugMode(enabled: Boolean) = EnableDebugModeCoroutine(this, enabled)()

/** Turns the hotspot on or off while the progress indicator shows, and publishes the result. */
internal suspend fun SettingsViewModel.updateHotspot(enabled: Boolean) = UpdateHotspotCoroutine(this, enabled)()
