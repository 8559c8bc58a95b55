/*
 * Publications adapter that wraps each publication in a NewspaperSummary and builds a
 * NewOrderSubItemsAction for it. The action takes the image size's x as item width and y as cell
 * height. When showFirstDate is false, each thumbnail view is set to show a date instead of a
 * title.
 */
package com.evsanor.pressreader.android.ui

import android.graphics.Point
import android.view.ViewGroup
import io.reactivex.disposables.CompositeDisposable
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import app.hub2.NewspaperItem as PublicationsAdapter
import app.catalog3.Publication
import nj.BaseAction
import app.home2.PageListFragment
import app.issue.NewspaperSummary

class NewOrderSubItemsItem(
    private val baseEdition: String,
    private val imageSize: Point,
    mode: NewspaperFilter.FilterMode,
    private val fragment: PageListFragment,
    private val showFirstDate: Boolean,
    showNewspaperIcon: Boolean,
    subscription: CompositeDisposable?
) : PublicationsAdapter(baseEdition, imageSize, showNewspaperIcon, subscription, mode, null, null) {
    /**
     * This is called per publication. The current haveIssues goes where the action takes
     * showFirstIssueDate, and linkedService is read at the same moment.
     */
    override fun createAction(newspaper: Publication): BaseAction? {
        val summary = NewspaperSummary(newspaper)
        return NewOrderSubItemsAction(
            baseEdition,
            mode,
            fragment,
            newspaper,
            summary,
            subscription,
            imageSize.x,
            imageSize.y,
            haveIssues,
            linkedService
        )
    }

    override fun createThumbnailView(parent: ViewGroup): ThumbnailView {
        val thumbnailView: ThumbnailView = super.createThumbnailView(parent)
        // The flag is only set to true here. When showFirstDate is true, the superclass's view
        // keeps whatever setting it came with.
        if (!showFirstDate) {
            thumbnailView.replaceTitleWithDate = true
        }
        return thumbnailView
    }
}
