/*
 * Binds a section title header and turns it into an empty-state header when the item is an
 * EmptyStateItem. bind casts the item to TypedItem and delegates to bindSection. bindSection lets
 * the base class bind the header for the item type first. For an empty state it then lets the
 * title container's parent wrap its content, enlarges the title and description text, clears both
 * texts, shows the description and hides the label.
 */
package app.feed

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.articlemenu.ArticleSource2
import app.feed4.FeedActionListener
import app.seltanix.scroll.PageSizeSelector
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import homefeed.EmptyStateItem
import homefeed.Item
import homefeed.TypedItem
import pages.PageStore

class SectionTitleViewHolder(val containerView: View) : SectionHeaderViewHolder(containerView) {

    override fun bindSection(service: Service?, item: TypedItem, listener: FeedActionListener, articlePreviewLayoutManager: PageSizeSelector, mode: ArticleSource2) {
        bindHeader(item.type, listener)
        when (item) {
            is EmptyStateItem -> {
                val parentContainer = titleContainer.parent as View
                parentContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // The nullable lookup allows layouts without a description view; every use below
                // is a safe call.
                val descriptionView = containerView.findViewById<TextView?>(R.id.description)

                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    containerView.context.resources.getDimension(R.dimen.section_header_font_large));
                titleView.text = null
                descriptionView?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    containerView.context.resources.getDimension(R.dimen.section_header_font_subtitle));
                descriptionView?.text = null
                descriptionView?.visibility = View.VISIBLE
                labelView.visibility = View.GONE

            }
        }
    }

    override fun bind(service: Service?, item: Item, listener: FeedActionListener, store: PageStore?, articlePreviewLayoutManager: PageSizeSelector, mode: ArticleSource2) {
        // The cast throws for items that are not TypedItem.
        bindSection(service, item as TypedItem, listener, articlePreviewLayoutManager, mode)
    }

    companion object
}
