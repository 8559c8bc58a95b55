/*
 * Signals a profile update by sending true through the view model's eventFlow.
 */
package app.profile

suspend fun profileUpdated(viewModel: StateViewModel) {
    viewModel.eventFlow.send(true)
}
