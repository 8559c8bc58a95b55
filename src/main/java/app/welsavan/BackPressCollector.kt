/*
 * Passes each SearchEffect to a new BackPressHandler; collectLatest cancels unfinished handling
 * when a newer effect arrives.
 */
package app.welsavan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class BackPressCollector(
    private val flow: Flow<SearchEffect>,
    private val fragment: PublicationsSearchFragment
) {
    suspend fun collect() {
        flow.collectLatest { state -> BackPressHandler(fragment).emit(state) }
    }
}
