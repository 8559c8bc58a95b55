package app.article2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ArticleStateCollector(
    private val flow: Flow<BaseEffect>,
    private val fragment: ArticleFragment,
) {

    suspend fun collect() {
        // collectLatest cancels a block still running when a newer effect arrives.
        flow.collectLatest { state ->
            when (state) {
                is BaseEffect.ArticlesLoaded -> {
                    fragment.updateArticles(state.articles)
                    // Jump without animation to the view model's index, then report it as both old
                    // and new page so first-page handling runs without a real page change.
                    fragment.binding.pager.setCurrentItem(fragment.viewModel.currentIndex, false)
                    fragment.onPageChanged(fragment.viewModel.currentIndex, fragment.viewModel.currentIndex)
                }

                is BaseEffect.ArticlesUpdated -> {
                    fragment.updateArticles(state.articles)
                }

                is BaseEffect.PageChanged -> {
                    fragment.onPageChanged(state.oldIndex, state.newIndex)
                }

                BaseEffect.Idle -> {
                }
            }
        }
    }
}
