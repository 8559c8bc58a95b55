/*
 * Holds a horizontal carousel of interests inside the feed. bind requires a TrailingItem, keeps
 * the listener and submits a null list, which empties the carousel's ListAdapter. The no-argument
 * bind drops the listener again. interestDiffCallback treats two interests as the same item when
 * their ids match, and as unchanged when their names match.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.articlemenu.ArticleSource2
import app.feed4.FeedActionListener
import app.seltanix.scroll.PageSizeSelector
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import app.publication.Interest
import homefeed.Item
import homefeed.TrailingItem
import pages.PageStore

class InterestsCarouselViewHolder(view: View) : CardViewHolder<Item>(view) {
    companion object {
        @JvmField
        val interestDiffCallback = object : DiffUtil.ItemCallback<Interest>() {
            override fun areContentsTheSame(oldItem: Interest, newItem: Interest): Boolean {
                return oldItem.interestName == newItem.interestName
            }

            override fun areItemsTheSame(oldItem: Interest, newItem: Interest): Boolean {
                return oldItem.interestId == newItem.interestId
            }

        }
    }
    @JvmField val carousel: RecyclerView = view.findViewById(R.id.interests_carousel)
    @JvmField var listener: FeedActionListener? = null

    override fun bind(
        service: Service?,
        item: Item,
        listener: FeedActionListener,
        store: PageStore?,
        articlePreviewLayoutManager: PageSizeSelector,
        mode: ArticleSource2
    ) {
        item as TrailingItem
        this.listener = listener

        (carousel.adapter as ListAdapter<Interest, RecyclerView.ViewHolder>).submitList(null)
    }

    override fun bind() {
        listener = null
    }
}
