/*
 * Handles a click on a publication cell in the page list fragment by dispatching a preview event
 * that carries the cell's publication, then scrolling the fragment's top and bottom scroll views
 * back to the origin. The constructor passes its values on to BaseAction, with a fixed false in
 * the seventh position.
 */
package com.evsanor.pressreader.android.ui

import android.content.Context
import android.view.View
import io.reactivex.disposables.CompositeDisposable
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.catalog3.Publication
import nj.BaseAction
import app.home2.PageListFragment
import app.home2.PreviewEvent
import app.issue.NewspaperSummary

class NewOrderSubItemsAction(
    baseEdition: String?,
    mode: NewspaperFilter.FilterMode?,
    private val fragment: PageListFragment,
    private val newspaper: Publication?,
    newspaperSummary: NewspaperSummary?,
    subscription: CompositeDisposable?,
    itemWidth: Int,
    cellHeight: Int,
    showFirstIssueDate: Boolean,
    linkedService: Boolean
) : BaseAction(
    newspaperSummary,
    subscription,
    baseEdition,
    itemWidth,
    cellHeight,
    showFirstIssueDate,
    false,
    linkedService,
    mode
) {
    override fun onClick(context: Context?, view: View, wikiStyle: Boolean) {
        // The publication goes into the event as it is, even when it is null.
        fragment.dispatch(
            PreviewEvent.SetNewspaperEvent(
                newspaper
            )
        )
        val binding = fragment.binding
        val scrollView = binding.topScroll
        // Each scroll view may be null in the binding, so each reset is done on its own and one
        // missing view does not stop the other.
        scrollView?.scrollTo( /* x = */0, /* y = */0)
        val scrollViewBottom = binding.bottomScroll
        scrollViewBottom?.scrollTo( /* x = */0, /* y = */0)
    }
}
