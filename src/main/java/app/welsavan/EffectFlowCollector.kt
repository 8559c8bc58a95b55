/*
 * A suspend lambda object. Invoking it collects the effect flow for the fragment through
 * BackPressCollector, suspending until the flow ends or the scope is cancelled.
 */
package app.welsavan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation

/**
 * The block the fragment launches while started: it handles each search effect of the flow. The
 * continuation argument is not used; the launching scope supplies its own.
 */
class EffectFlowCollector(
    private val flow: Flow<SearchEffect>,
    completion: Continuation<*>?,
    private val fragment: PublicationsSearchFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BackPressCollector(flow, fragment).collect()
    }
}
