/*
 * A suspend lambda object meant to be launched in a coroutine scope. Invoking it builds an
 * OptionSelectedCollector with the same view model, option and enabled flag, runs it, and suspends
 * until that call returns.
 */
package app.listeners

import kotlinx.coroutines.CoroutineScope

/**
 * Puts a digest option back after its change failed to save: the view model's state then sends
 * the option's previous value to the switch.
 */
internal class DigestOptionRollback(
    private val viewModel: DigestViewModel,
    private val option: DigestViewModel.DigestOption,
    private val enabled: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        OptionSelectedCollector(viewModel, option, enabled)()
    }
}
