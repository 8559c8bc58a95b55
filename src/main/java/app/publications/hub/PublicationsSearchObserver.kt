/*
 * Recomputes articlesState from the view model's bookDetails and searchSuggestions, and ignores
 * the emitted value. It passes the same readiness gate as the articles observer, but judges the
 * publications result instead. A publications error is reported with its own message. A success
 * without newspapers becomes a no-results error. Any other ready state is a success, and a
 * non-ready state resets to Data(null).
 */
package app.publications.hub

import androidx.lifecycle.Observer
import app.core.Result
import app.util.Closeables
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

internal class PublicationsSearchObserver<T : Any?>(
    private val viewModel: SearchViewModel
) : Observer<T> {
    override fun onChanged(t: T) {
        val bookDetails = viewModel.bookDetails.getValue() as Result<ArticlesSearchResult?>?
        val searchSuggestions =
            viewModel.searchSuggestions.getValue() as Result<PublicationsSearchResult?>?
        if (bookDetails != null && bookDetails !is Result.Loading && (!Closeables.isValid<ArticlesSearchResult?>(
                bookDetails
            ) || bookDetails.data != null) ||
            searchSuggestions != null && searchSuggestions !is Result.Loading && (!Closeables.isValid<PublicationsSearchResult?>(
                searchSuggestions
            ) || searchSuggestions.data != null)
        ) {
            // This runs before the success branch, so a publications error wins even when the
            // articles search is ready.
            if (searchSuggestions != null && Closeables.isError<PublicationsSearchResult?>(
                    searchSuggestions
                )
            ) {
                var errorMessage =
                    (searchSuggestions as Result.Error<PublicationsSearchResult?>).message
                // A blank or whitespace-only message is replaced with error_contacting_server, so
                // the user never sees an empty error.
                if (errorMessage.trim().length == 0) {
                    errorMessage = viewModel.resourcesManager.getString(R.string.error_contacting_server)
                }
                viewModel.articlesState.setValue(Result.Error(errorMessage, false))
                return
            }
            if (searchSuggestions != null && Closeables.isSuccess<PublicationsSearchResult?>(
                    searchSuggestions
                )
            ) {
                val result = searchSuggestions.data
                val newspapers = result?.newspapers?.data
                // Unlike the articles observer, a null newspapers list counts as empty here. Query
                // "x" with no newspapers formats error_searching with "x".
                if (newspapers == null || newspapers.isEmpty()) {
                    viewModel.articlesState.setValue(
                        Result.Error(
                            String.format(
                                viewModel.resourcesManager.getString(R.string.error_searching),
                                viewModel.searchRepository.query
                            ), false
                        )
                    )
                    return
                }
            }
            // This also covers the case where searchSuggestions is null or loading while
            // bookDetails is ready.
            viewModel.articlesState.setValue(Result.Success(true, false))
            return
        }
        viewModel.articlesState.setValue(Result.Data(null))
    }
}
