/*
 * Shows an ad inside a feed card. bind casts the item to ModelItem and asks the AdProvider for a
 * view for its adSlot. It then adds that view to the card's own view. The no-argument bind does
 * nothing.
 */
package app.feed3

import ads.AdProvider
import android.view.View
import android.view.ViewGroup
import app.articlemenu.ArticleSource2 as ArticleSource
import app.feed.CardViewHolder
import app.feed4.FeedActionListener
import app.seltanix.scroll.PageSizeSelector
import com.evsanor.pressreader.android.core.Service
import homefeed.Item
import homefeed.ModelItem
import pages.PageStore

/**
 * The itemView passed in must be a ViewGroup, because bind casts it to add the ad view.
 */
class ArticlePreviewHolder(val itemView: View, val renderer: AdProvider) : CardViewHolder<Item>(itemView) {
    private var adView: View? = null
    override fun bind() {

    }
    override fun bind(service: Service, item: Item, listener: FeedActionListener, pageStore: PageStore?, articlePreviewLayoutManager: PageSizeSelector, mode: ArticleSource) {
        // Throws ClassCastException if the item is not a ModelItem. Each bind replaces the ad
        // view added by the previous bind.
        val ad = item as ModelItem
        adView?.let { (itemView as ViewGroup).removeView(it) }
        val view = renderer.createView((itemView as ViewGroup).context, ad.adSlot)
        adView = view
        (itemView as ViewGroup).addView(view)
    }

    companion object
}
