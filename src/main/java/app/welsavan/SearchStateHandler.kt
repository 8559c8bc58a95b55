/*
 * Renders each SearchResultState onto the search fragment's loading status and publication list.
 * Every emission first calls openCatalogPath with the view model's current filter and query text.
 * It then branches: idle hides the status and started shows loading. Errors pass the error and its
 * canTryAgain flag to showError. Provided results either fill the list or, when empty, clear it
 * and show a formatted no-results message.
 */
package app.welsavan

import com.evsanor.magnoliabn2.android.R
import kotlinx.coroutines.flow.FlowCollector
import app.ui.path.PathNavigation

class SearchStateHandler(
    private val fragment: PublicationsSearchFragment
) : FlowCollector<SearchResultState> {
    override suspend fun emit(state: SearchResultState) {
        with(PathNavigation.helper) {
            // requireActivity throws when the fragment has no activity, so that case stops here
            // before any state is drawn.
            openCatalogPath(
                fragment.requireActivity(), fragment.viewModel.buildFilter(),
                fragment.viewModel.getQueryText()
            )
        }
        when (state) {
            SearchResultState.SearchIdle.INSTANCE -> {
                fragment.binding.loadingStatus.hide()
            }

            is SearchResultState.SearchError -> {
                fragment.binding.loadingStatus.showError(
                    state.error,
                    state.canTryAgain
                )
            }

            is SearchResultState.SearchResultProvided -> {
                // An empty result still replaces the list with an empty one, so earlier results do
                // not stay on screen; the query text is formatted into the message string.
                if (state.result.publications.isEmpty()) {
                    val localizedErrorMessage = fragment.getString(
                        R.string.onboarding_error_searching_publications
                    ).format(fragment.viewModel.getQueryText())
                    fragment.binding.publicationsList.setPublications(
                        emptyList(),
                        fragment.viewModel.query,
                        fragment.viewModel.buildFilter().mode
                    )
                    fragment.binding.loadingStatus.showMessage(localizedErrorMessage)
                } else {
                    fragment.binding.loadingStatus.hide()
                    fragment.binding.publicationsList.setPublications(
                        state.result.publications,
                        fragment.viewModel.query,
                        fragment.viewModel.buildFilter().mode
                    )
                }
            }

            SearchResultState.SearchStarted.INSTANCE -> {
                fragment.binding.loadingStatus.showLoading()
            }
        }
    }
}
