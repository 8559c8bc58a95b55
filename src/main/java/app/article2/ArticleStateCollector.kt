/*
 * Turns each ArticleEvent from the flow into calls on an ArticleFragment, so the fragment's
 * article list, pager page and selection follow the event stream; Empty events are ignored.
 */
package app.article2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ArticleStateCollector(
    private val flow: Flow<ArticleEvent>,
    private val fragment: ArticleFragment,
) {

    suspend fun collect() {
        // collectLatest cancels a handler still running when a newer event arrives.
        flow.collectLatest { state ->
            when (state) {
                is ArticleEvent.ArticleInit -> {
                    fragment.updateArticles(state.articles)
                    fragment.articleContent.viewPager.setCurrentItem(fragment.viewModel.currentIndex, false)
                    // Both positions are the current index, matching the page just set.
                    fragment.onArticleSelected(fragment.viewModel.currentIndex, fragment.viewModel.currentIndex)
                }

                is ArticleEvent.ArticleLoaded -> {
                    fragment.updateArticles(state.articles)
                }

                is ArticleEvent.ArticlePositionUpdate -> {
                    fragment.onArticleSelected(state.oldPosition, state.newPosition)
                }

                is ArticleEvent.Empty -> {
                }
            }
        }
    }
}
