/*
 * Recomputes publicationsState from the view model's current bookDetails and searchSuggestions,
 * and never reads the emitted value t. An error in the articles search is reported first. An empty
 * articles list becomes a no-results error. Any other ready result becomes a success. When neither
 * result is ready, the state is reset to Data(null).
 */
package app.publications.hub

import androidx.lifecycle.Observer
import app.core.Result
import app.util.Closeables
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

internal class ArticlesSearchObserver<T : Any?>(
    private val viewModel: SearchViewModel
) : Observer<T> {
    override fun onChanged(t: T) {
        // Both results are read from the view model and not from t, so the outcome depends only on
        // the current pair of values and not on which source fired.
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
            // This check runs before the success branch and returns early. A failed articles
            // search is therefore reported even when searchSuggestions already holds results.
            if (bookDetails != null && Closeables.isError<ArticlesSearchResult?>(bookDetails)) {
                val errorMessage = (bookDetails as Result.Error<ArticlesSearchResult?>).message
                val articlesState = Result.Error<Boolean>(errorMessage, false)
                viewModel.publicationsState.setValue(articlesState)
                return
            }
            if (bookDetails != null && Closeables.isSuccess<ArticlesSearchResult?>(bookDetails)) {
                val result = bookDetails.data
                val items = result?.items
                // Only a present, zero-length items list counts as no results; a null items list
                // falls through to success. For example, query "x" with items = [] formats
                // error_searching with "x".
                if (items != null && items.isEmpty()) {
                    viewModel.publicationsState.setValue(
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
            // Reached for a non-empty or null items list, or when bookDetails is null or loading
            // while searchSuggestions is ready.
            viewModel.publicationsState.setValue(Result.Success(true, false))
            return
        }
        // Neither result passed the readiness gate, because each is null, loading, or valid
        // without data.
        viewModel.publicationsState.setValue(Result.Data(null))
    }
}
