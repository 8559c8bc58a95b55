/*
 * Maps a Result onto a LoadingStatusView. Loading, Error and Initial each pick one view call, and
 * any other result is judged by its data. asLoadingStatus passes no empty text, so for it empty
 * data always hides the view.
 */
package app.ui

import app.core.Result
import com.evsanor.pressreader.android.view.LoadingStatusView

/**
 * Shows the state of a result on a LoadingStatusView: progress while it loads, the error (with a
 * retry button when it can be retried), the empty text for an empty list, else nothing.
 */
object LoadingStatusBinder {

    @JvmStatic
    @JvmOverloads
    fun bind(
        result: Result<*>?, view: LoadingStatusView?, loadingText: String?, emptyText: String? = null,
        errorText: String? = null
    ) {
        // A null view or a null result returns silently without touching the view.
        if (view == null || result == null) return
        when (result) {
            is Result.Loading<*> -> view.showLoading(loadingText)
            is Result.Error<*> -> view.showError(errorText ?: result.message, result.retryable)
            is Result.Initial<*> -> view.hide()
            else -> {
                val data = result.data
                // Null data and an empty Collection count as empty; an empty String or Map does
                // not. For example, an empty list with emptyText "No issues" shows that text,
                // while with emptyText null the view is hidden.
                val empty = data == null || (data is Collection<*> && data.isEmpty())
                if (empty && emptyText != null) view.showEmpty(emptyText) else view.hide()
            }
        }
    }
}

/** The state of this result on view; errorText replaces the result's own error message. */
fun Result<*>.asLoadingStatus(view: LoadingStatusView?, loadingText: String?, errorText: String?) =
    LoadingStatusBinder.bind(this, view, loadingText, null, errorText)
