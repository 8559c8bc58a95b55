/*
 * Fills a DownloadedView card with publications loaded from a feed item's source. The no-argument
 * bind does nothing.
 */
package app.feed3

import app.articlemenu.ArticleSource2 as ArticleSource
import app.feed.CardViewHolder
import app.feed4.FeedActionListener
import app.seltanix.scroll.PageSizeSelector
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView
import homefeed.Item
import pages.PageStore
import library.SourceListItem

class DownloadedViewHolder(itemView: DownloadedView) : CardViewHolder<Item>(itemView) {
    /**
     * Throws ClassCastException unless the item is a SourceListItem and the view a DownloadedView.
     */
    override fun bind(service: Service, item: Item, listener: FeedActionListener, pageStore: PageStore?, articlePreviewLayoutManager: PageSizeSelector, mode: ArticleSource) {
        (itemView as DownloadedView).loadPublications((item as SourceListItem).source)
    }

    override fun bind() {
    }

}
