/*
 * Shows a page preview for a library item inside a flow fragment and puts the current page and
 * item number in the toolbar title. showPage moves the preview to an article's page, picking the
 * animation direction by comparing it with the page shown before. scrollToCurrentPosition finds
 * the first adapter row at or past the item's read position and scrolls the list to it. Both
 * methods read libraryItem, and showPage also uses the preview and title views, which
 * onViewCreated assigns.
 */
package app.ralraro

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import homefeed.ArticleItem as ArticleCardView
import com.evsanor.pressreader.android.reading.seltanix.blocks.SectionView
import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview
import app.articlemenu.ArticleSource2 as ArticleSource
import app.catalog.Article
import app.catalog.IssuePage
import app.core.ServiceLocator
import library.LibraryItem

class PagePreviewFragment : FlowFragment() {
    /**
     * Page number last passed to showPage. It starts at 0, so the first call with a positive page
     * counts as moving forward.
     */
    private var currentPosition = 0
    private lateinit var toolbarMenuToc: View
    private lateinit var mTitleCurrentPosition: TextView
    private lateinit var mAnimatedPagePreview: AnimatedPagePreview
    private lateinit var mFavourites: ImageView

    /**
     * Returning null means this fragment reports no article source category.
     */
    override fun getCategoryType(): ArticleSource? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbarMenuToc = toolbar().findViewById(R.id.toolbar_menu_toc)
        mAnimatedPagePreview = view.findViewById(R.id.page_preview)
        mAnimatedPagePreview.setPdfDocumentController(getPdfDocumentController())
        searchView().visibility=View.GONE
        menuButton().setVisibility(View.GONE)
        toolbar().findViewById<View>(R.id.iconsWithSearch).visibility=View.GONE
        val ivToolsListen: ImageView = view.findViewById(R.id.iv_tools_listen)
        mFavourites = view.findViewById(R.id.iv_toolbar_favourite)
        val serviceLocator = ServiceLocator.getInstance()
        // The favourites icon is kept only when favourites are enabled in the config and no search
        // services are registered. Otherwise it is removed from the layout.
        mFavourites.visibility = if (serviceLocator.config.favorites.enabled && serviceLocator.search.services.isEmpty()) View.VISIBLE else View.GONE
        val searchIcon: ImageView = toolbar().findViewById(R.id.toolbar_spinner_masthead)
        mTitleCurrentPosition = toolbar().findViewById(R.id.title_current_position)
        // While libraryItem is null, showPage leaves the title alone and scrollToCurrentPosition
        // searches from page 1.
        libraryItem = null
        throw NullPointerException()
    }

    fun showPage(point: Article?, animate: Boolean) {
        // point must be non-null, because the !! throws NullPointerException on null.
        val targetPosition: Int = point!!.page.pageNumber

        // A repeated call for the page already shown returns here, so the preview and title are
        // not redrawn.
        if (currentPosition == targetPosition) {
            return
        }

        // Direction comes from the previous page. Going from page 3 to page 7 gives forward =
        // true, and going from 7 back to 3 gives false.
        val forward = targetPosition > currentPosition
        currentPosition = targetPosition

        mAnimatedPagePreview.setPage(point, "", forward, animate)

        val item: LibraryItem? = this.libraryItem
        if (item != null) {
            mTitleCurrentPosition.visibility = View.VISIBLE

            val layout = item.layout
            if (layout != null) {
                val arr = layout.getPages(false)!!
                // readPosition is treated as 1-based: readPosition 1 reads arr[0]. It must lie
                // between 1 and the number of pages.
                val issuePage: IssuePage = arr[item.readPosition - 1]

                val string = getString( R.string.title_page)
                val title = String.format(string, issuePage.pageNumber, item.getNumber())
                // The localized date is joined to the formatted page title with a middle dot,
                // giving "date · title".
                val title2 = String.format( "%1\$s \u00b7 %2\$s", item.localize(getString(R.string.date_format_1), java.util.Locale.getDefault()), title)
                mTitleCurrentPosition.text = title2
            } else {
                // With no layout, the title text is cleared but the view stays visible.
                mTitleCurrentPosition.text = null
            }
        }
    }

    /* Возвращает номер позиции в списке, соответсвующей заданному значению,
       при отсутвии подходящей позиции возвращает -1 */

    fun scrollToCurrentPosition(): Int {
        getAdapter()

        var itemPosition: Int = -1
        val item: LibraryItem? = this.libraryItem
        // With no library item the target is page 1, so the first section header or article card
        // at page 1 or later matches.
        val position: Int = item?.readPosition ?: 1

        val count = getAdapter().itemCount
        // The scan is linear and stops at the first match. Rows of any view type other than 1 or 2
        // are skipped.
        for (i in 0 until count) {
            val viewType: Int = getAdapter().getItemViewType(i)

            // 1: section header, 2: article card
            if (viewType == 1) {
                val title = getAdapter().getRow(i).data as SectionView
                if (title.position >= position) {
                    itemPosition = i
                    break
                }
            } else if (viewType == 2) {
                val article = getAdapter().getRow(i).data as ArticleCardView
                if (article.article.page.pageNumber >= position) {
                    itemPosition = i
                    break
                }
            }
        }

        // When nothing matched, itemPosition stays -1 and the list is not scrolled.
        if (itemPosition >= 0) {
            // A LinearLayoutManager pins the matched row to the top edge (offset 0). Any other
            // manager only scrolls until the row is visible.
            val layoutManager: RecyclerView.LayoutManager? = recyclerView?.layoutManager

            if (layoutManager is LinearLayoutManager) {
                (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(itemPosition, 0)
            } else {
                layoutManager?.scrollToPosition(itemPosition)
            }
        }

        return itemPosition
    }


    companion object {
        const val DEFAULT_FLAG = 0
    }
}
