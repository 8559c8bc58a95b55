/*
 * The screen's states: loading, idle, or an error that allows retry by default.
 */
package app.devicemanagement

sealed interface ViewState {
    object Loading : ViewState
    object Idle : ViewState
    data class Error(val canTryAgain: Boolean = true) : ViewState
}
