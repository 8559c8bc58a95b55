/*
 * Derives regionsState by combining four sources: articles (bookDetails), publications
 * (searchSuggestions), sections (sectionResults) and books (bookResults). Sections only count when
 * isCountriesEnabled is set, and books only when booksEnabled is set; a disabled source satisfies
 * every condition on it. The checks run in a fixed order and the first match wins: nothing ready,
 * everything failed, stale articles with failures, stale articles with no results, fresh articles
 * with no results, then network error or success. Changing the order changes which message wins
 * when several conditions hold.
 */
package app.publications.hub

import androidx.lifecycle.Observer
import app.core.Result
import app.publication.Interest
import app.util.Closeables
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

internal class CombinedSearchObserver<T : Any?>(
    private val viewModel: SearchViewModel
) : Observer<T> {
    override fun onChanged(t: T) {
        val bookDetails = viewModel.bookDetails.getValue() as Result<ArticlesSearchResult?>?
        val searchSuggestions =
            viewModel.searchSuggestions.getValue() as Result<PublicationsSearchResult?>?
        val standardResult: Result<List<Interest>>? = viewModel.sectionResults.getValue()
        val bookResults: Result<List<Book>>? = viewModel.bookResults.getValue()
        // With both flags off, this gate and every later condition reduce to the articles and
        // publications results alone.
        val empty: Boolean = viewModel.isEmptyOrLoading(bookDetails)
        if (empty && viewModel.isEmptyOrLoading(searchSuggestions)
            && (!viewModel.isCountriesEnabled || viewModel.isEmptyOrLoading(standardResult))
            && (!viewModel.booksEnabled || viewModel.isEmptyOrLoading(bookResults))
        ) {
            viewModel.regionsState.setValue(Result.Data(null))
            return
        }

        // Articles, sections and books all failed and no publications were found
        var error = false
        if (bookDetails != null && Closeables.isError(bookDetails)
            && (!viewModel.isCountriesEnabled || standardResult != null && Closeables.isError(standardResult))
            && (!viewModel.booksEnabled || bookResults != null && Closeables.isError(bookResults))
        ) {
            // Even when all the other searches failed, any newspapers found keep this from
            // becoming an error.
            val publications = Closeables.unwrap(searchSuggestions) as PublicationsSearchResult?
            val newspapers = publications?.newspapers?.data
            if (newspapers == null || newspapers.isEmpty()) {
                error = true
            }
        }
        if (error) {
            // Safe only because error is set only when bookDetails passed Closeables.isError. The
            // articles message is used as the combined error text.
            val errorMessage = (bookDetails as Result.Error<ArticlesSearchResult?>).message
            viewModel.regionsState.setValue(Result.Error(errorMessage, false))
            return
        }

        // Articles are missing, still loading, or belong to a different query
        val query = viewModel.searchRepository.query
        // A success whose data is null also counts as outdated, since null differs from a non-null
        // query.
        val articlesOutdated = bookDetails == null || bookDetails is Result.Loading ||
                Closeables.isSuccess(bookDetails) && bookDetails.data?.query != query

        // The error flag is true here and in the next outdated case, but false for the other
        // errors this observer sets.
        if (articlesOutdated
            && (!viewModel.isCountriesEnabled || standardResult != null && Closeables.isError(standardResult))
            && (!viewModel.booksEnabled || bookResults != null && Closeables.isError(bookResults))
            && searchSuggestions != null && Closeables.isError(searchSuggestions)
        ) {
            viewModel.regionsState.setValue(
                Result.Error(
                    viewModel.resourcesManager.getString(R.string.error_contacting_server),
                    true
                )
            )
            return
        }

        var success = false
        // Enabled sections and books must have succeeded with an empty list; a null list does not
        // match, because isEmpty() == true fails on null.
        if (articlesOutdated
            && (!viewModel.isCountriesEnabled || standardResult != null && Closeables.isSuccess(standardResult)
                    && standardResult.data?.isEmpty() == true)
            && (!viewModel.booksEnabled || bookResults != null && Closeables.isSuccess(bookResults)
                    && bookResults.data?.isEmpty() == true)
            && searchSuggestions != null && Closeables.isSuccess(searchSuggestions)
        ) {
            val newspapers = searchSuggestions.data?.newspapers?.data
            if (newspapers == null || newspapers.isEmpty()) {
                success = true
            }
        }
        if (success) {
            viewModel.regionsState.setValue(
                Result.Error(
                    String.format(
                        viewModel.resourcesManager.getString(R.string.error_searching),
                        viewModel.searchRepository.query
                    ), true
                )
            )
            return
        }

        success = false
        // Same empty-result test as above, but for articles that are current and loaded with an
        // empty items list. Here the flag passed is false.
        if (bookDetails != null && Closeables.isSuccess(bookDetails)) {
            val items = bookDetails.data?.items
            if (items != null && items.isEmpty()
                && (!viewModel.isCountriesEnabled || standardResult != null && Closeables.isSuccess(standardResult)
                        && standardResult.data?.isEmpty() == true)
                && (!viewModel.booksEnabled || bookResults != null && Closeables.isSuccess(bookResults)
                        && bookResults.data?.isEmpty() == true)
                && searchSuggestions != null && Closeables.isSuccess(searchSuggestions)
            ) {
                val newspapers = searchSuggestions.data?.newspapers?.data
                if (newspapers == null || newspapers.isEmpty()) {
                    success = true
                }
            }
        }
        if (success) {
            viewModel.regionsState.setValue(
                Result.Error(
                    String.format(
                        viewModel.resourcesManager.getString(R.string.error_searching),
                        viewModel.searchRepository.query
                    ), false
                )
            )
            return
        }

        // A network error is first assumed when the articles items and every enabled section and
        // book list unwrap to empty lists.
        val articlesSearchResult = Closeables.unwrap(bookDetails) as ArticlesSearchResult?
        var networkError = articlesSearchResult?.items?.isEmpty() == true
                && (!viewModel.isCountriesEnabled || (Closeables.unwrap(standardResult) as List<*>?)?.isEmpty() == true)
                && (!viewModel.booksEnabled || (Closeables.unwrap(bookResults) as List<*>?)?.isEmpty() == true)
        if (networkError) {
            val publicationsSearchResult = Closeables.unwrap(searchSuggestions) as PublicationsSearchResult?
            val newspapers = publicationsSearchResult?.newspapers?.data
            val hasNewspapers = newspapers != null && !newspapers.isEmpty()
            // Because && binds tighter than ||, the assumption is dropped if newspapers exist, or
            // if no enabled source among articles, sections and publications is an error. For
            // example, empty lists everywhere with only searchSuggestions failed keeps
            // networkError true.
            if (hasNewspapers || !(bookDetails != null && Closeables.isError(bookDetails))
                && (!viewModel.isCountriesEnabled || !(standardResult != null && Closeables.isError(standardResult)))
                && !(searchSuggestions != null && Closeables.isError(searchSuggestions))
            ) {
                networkError = false
            }
        }
        // Anything not caught above, including partial results, ends as Success(true, false).
        if (networkError) {
            viewModel.regionsState.setValue(
                Result.Error(
                    viewModel.resourcesManager.getString(R.string.error_network_error),
                    false
                )
            )
        } else {
            viewModel.regionsState.setValue(Result.Success(true, false))
        }
    }
}
