/*
 * Watches a flow of BaseAction values and, on each Loaded action, puts the fragment into
 * single-article mode and clears its details view; other actions are ignored.
 */
package app.article2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class LoadStateCollector(
    private val flow: Flow<BaseAction>,
    private val fragment: ArticleFragment,
) {

    suspend fun collect() {
        flow.collectLatest { state ->
            when (state) {
                is BaseAction.Loaded -> {
                    fragment.singleArticleMode = true
                    fragment.detailsView = null
                }
                else -> {}
            }
        }
    }
}
