/*
 * Passes each SearchResultState to a new SearchStateHandler; collectLatest cancels unfinished
 * handling when a newer state arrives.
 */
package app.welsavan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class SearchStateCollector(
    private val flow: Flow<SearchResultState>,
    private val fragment: PublicationsSearchFragment
) {
    suspend fun collect() {
        flow.collectLatest { state -> SearchStateHandler(fragment).emit(state) }
    }
}
