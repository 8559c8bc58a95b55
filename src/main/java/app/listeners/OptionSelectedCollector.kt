/*
 * When invoked, sends the inverse of the current selection for one digest option to the view
 * model's events channel.
 */
package app.listeners

internal class OptionSelectedCollector(
    private val viewModel: DigestViewModel,
    private val option: DigestViewModel.DigestOption,
    private val selected: Boolean
) {
    suspend operator fun invoke() = viewModel.events.send(option to !selected)

}
