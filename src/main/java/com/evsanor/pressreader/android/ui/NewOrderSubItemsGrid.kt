/*
 * Publications section view that builds NewOrderSubItemsItem adapters for the page list fragment.
 * The view's haveIssues and linkedService values are copied onto each adapter it creates. Layout
 * follows the fragment: embedding removes the edge padding and can drop the grid to one column.
 * isHorizontal decides the carousel mode, and cell sizes come from dimension resources.
 */
package com.evsanor.pressreader.android.ui

import app.util.DeviceUtils
import android.content.Context
import android.graphics.Point
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import app.hub2.NewspaperItem as PublicationsAdapter
import app.home2.PageListFragment

class NewOrderSubItemsGrid(
    val isHorizontal: Boolean,
    private val fragment: PageListFragment,
    val isShowIssueDate: Boolean,
    context: Context
) : PublicationsSectionView(
    context
) {
    override fun createAdapter(
        baseUrl: String,
        pageSize: Point,
        mode: NewspaperFilter.FilterMode
    ): PublicationsAdapter {
        // The adapter's icon flag is !isHorizontal, the same condition that isCarousel reports.
        val item: PublicationsAdapter = NewOrderSubItemsItem(
            baseUrl,
            pageSize,
            mode,
            fragment,
            isShowIssueDate,
            !isHorizontal,
            subscription
        )
        // The constructor takes neither value, so both are set after it runs, copying what this
        // view holds at creation time.
        item.haveIssues = haveIssues
        item.linkedService = linkedService
        return item
    }

    /**
     * For example, an embedded fragment in phone layout on a 1080x1920 screen has y greater than x
     * and gets 1 column. Rotated to 1920x1080 it gets 2. Any non-phone layout, or a fragment that
     * is not embedded, also gets 2.
     */
    override val gridSpanCount: Int get() {
        // A single column only for the phone layout of an embedded fragment in portrait
        return if (!DeviceUtils.isPhoneLayout()) 2 else if (fragment.isEmbedded) if (DeviceUtils.getScreenSize(
                fragment.requireContext()
            ).let { it.y <= it.x }
        ) 2 else 1 else 2
    }

    override val gridEdgePadding: Int get() {
        return if (fragment.isEmbedded) 0 else super.gridEdgePadding
    }

    public override val isCarousel: Boolean get() {
        return !isHorizontal
    }

    /**
     * Both sizes are pixel offsets taken from dimension resources, so fractional pixels are
     * truncated.
     */
    public override fun getCellHeight(): Int {
        return resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
    }

    public override fun getItemWidth(): Int {
        return resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
    }
}
