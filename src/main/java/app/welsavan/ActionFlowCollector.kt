/*
 * A suspend lambda object. Invoking it hands the flow and the fragment to SearchStateCollector and
 * suspends until that collection ends or the scope is cancelled.
 */
package app.welsavan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation

/**
 * The block the fragment launches while started: it shows each search state of the flow. The
 * continuation argument is not used; the launching scope supplies its own.
 */
class ActionFlowCollector(
    private val flow: Flow<SearchResultState>,
    completion: Continuation<*>?,
    private val fragment: PublicationsSearchFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SearchStateCollector(flow, fragment).collect()
    }
}
