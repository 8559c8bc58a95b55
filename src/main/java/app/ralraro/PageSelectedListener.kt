/*
 * Handles a page picked in the page selector: saves it as the issue's read position, scrolls the
 * list to the title block for that page, then refreshes the preview and the toolbar.
 */
package app.ralraro

import androidx.recyclerview.widget.LinearLayoutManager
import homefeed.TitleItem
import app.catalog.IssuePage
import app.library3.IssueItem
import pages.PageSelector

class PageSelectedListener(
        private val issue: IssueItem,
        private val fragment: TextFlowFragment
) : PageSelector.OnPageSelectedListener {

    override fun onPageSelected(page: IssuePage) {
        issue.readPosition = page.pageNumber
        val pageNo = fragment.requireAdapter().data.indexOfFirst {
            (it.block as? TitleItem)?.position == page.pageNumber
        }
        (fragment.recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            pageNo, 0
        )
        // When no title matches, the index is -1, getArticleAt returns null, and the preview and
        // toolbar stay unchanged.
        fragment.getArticleAt(pageNo)?.let {
            fragment.updatePagePreview(0, it)
            fragment.updateToolbarPosition(it)
        }
    }
}
