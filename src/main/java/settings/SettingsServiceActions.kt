/*
 * Extension that launches UpdateServiceCoroutine for the given service in viewModelScope on
 * Dispatchers.Default, so the work is cancelled when the view model is cleared.
 */
@file:JvmName("SettingsServiceActions")

package settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Changes the service (server mode) in the view model's scope on a background dispatcher, while
 * the progress indicator shows.
 */
fun SettingsViewModel.updateService(service: String) {
    viewModelScope.launch(Dispatchers.Default) { UpdateServiceCoroutine(this@updateService, service)() }
}
