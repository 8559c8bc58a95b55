/*
 * Splits one presenter flow between two collectors that run at the same time.
 */
package app.listeners

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Started while the sign-in screen is visible: hands the presenter's authorization states to the
 * screen through AuthorizationCollector, and its recovery states through RecoveryStateCollector.
 */
internal class ViewStateCollector(
    private val flow: Flow<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val fragment: AuthorizationFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Launched as a child of the scope so it runs beside the authorization collector. It gets
        // the unfiltered flow because it also reacts to RecoveryState values.
        scope.launch { RecoveryStateCollector(flow, fragment).run() }
        // Suspends the invoking coroutine for as long as authorization states are collected.
        AuthorizationCollector(flow.filterIsInstance<AuthorizationState>(), fragment).run()
    }
}
