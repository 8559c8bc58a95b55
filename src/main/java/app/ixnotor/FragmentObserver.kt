/*
 * Each change is dispatched on id, and the untyped owner and value are cast to the types that
 * branch expects. A mismatched owner or value type throws ClassCastException.
 */
package app.ixnotor

import androidx.lifecycle.Observer
import app.core.Result
import app.hub2.SearchPagerAdapter
import app.webviewer.BaseControllerFragment
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

/**
 * A single class serves two observers: id 0 drives the progress dialog of an IxnotorFragment,
 * any other id pushes search results into a SearchPagerAdapter.
 */
class FragmentObserver(val owner : Any, val id : Int) : Observer<Any?> {
    override fun onChanged(value : Any?) {
        when (id) {
            0 -> {
                val fragment : BaseControllerFragment = owner as IxnotorFragment
                // A null value is treated like false and hides the dialog.
                val b = value as Boolean?
                if (b == true) {
                    fragment.showProgressDialog(null)
                } else {
                    fragment.hideProgressDialog()
                }
            }
            else -> {
                val pagerAdapter : SearchPagerAdapter = owner as SearchPagerAdapter
                val result : Result<PublicationsSearchResult>? = value as Result<PublicationsSearchResult>?
                if ((result is Result.Success<PublicationsSearchResult>)) {
                    pagerAdapter.updateSection(
                        (result.data.newspapers.data),
                        SearchPagerAdapter.SearchSection.Publications
                    )
                }
            }
        }
    }
}
