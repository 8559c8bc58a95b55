/*
 * Shows a list of book thumbnails with an optional loading cell, fed through
 * ListAdapter.submitList and diffed with DIFF_CALLBACK. A SingleBook becomes a ThumbnailView, a
 * Loader becomes an inflated loading cell, and any other HubItem subtype throws. Binding a book
 * configures its thumbnail, gives it a BookItem built from the book, the shared
 * CompositeDisposable and the size, then reports the bound position and the item count to
 * ItemActionListener.onRangeChanged. Recycled thumbnails are reset before reuse.
 */
package app.hub2

import android.graphics.Point
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.books.BookRepository
import app.extensions.layoutInflater
import app.library2.OpenBookHelper
import io.reactivex.disposables.CompositeDisposable
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

class HubItemsAdapter(
        private val size: Point,
        @JvmField val listener: ItemActionListener,
        private val subscription: CompositeDisposable,
        @JvmField val openBookHelper: OpenBookHelper,
        @JvmField val bookHelper: BookRepository
) : ListAdapter<HubItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Always false here, so thumbnail cells wrap their height rather than fill the RecyclerView.
     */
    private val matchParentHeight: Boolean = false

    private fun getViewType(item: HubItem): Int {
        return when (item) {
            is HubItem.SingleBook -> 0
            is HubItem.Loader -> 1
            else -> {
                throw IllegalStateException("$item not supported as view type for this adapter.")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val type = getViewType(item)
        // Loader cells carry no data and are left unbound.
        if (type == 0) {
            val book = (getItem(position) as HubItem.SingleBook)
            (holder.itemView as ThumbnailView).apply {
                showTitle = true
                showDate = false
                showAuthor = true
                setFakeThumbnailBackground(R.drawable.books_placeholder)
                fakeThumbnailName = true
                fakeThumbnailAuthor = true
                thumbnailFitXy = true
                // size.x and size.y are passed straight to BookItem, together with the shared
                // disposable.
                bindItem(BookItem(this@HubItemsAdapter, book.book, subscription, size.x, size.y))
            }
            // Reported on every book bind; e.g. binding position 17 in a 20-item list calls
            // onRangeChanged(17, 20).
            listener.onRangeChanged(position, itemCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = ThumbnailView(parent.context, null)
                view.layoutParams = RecyclerView.LayoutParams(WRAP_CONTENT, if (matchParentHeight) MATCH_PARENT else WRAP_CONTENT)
                HubItemAdapter.ThumbnailHolder(view)
            }
            1 -> {
                val view = parent.layoutInflater.inflate(R.layout.pr_loading_cell, parent, false)
                // The loading cell fills the list's height while wrapping its width.
                view.layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
                HubItemAdapter.ThumbnailHolder(view)
            }
            else -> throw IllegalStateException("Not supported view type = $viewType.")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder.itemView is ThumbnailView) {
            (holder.itemView as ThumbnailView).reset()
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return getViewType(item)
    }

    interface ItemActionListener {
        fun onBookClicked(book: Book)
        fun onRangeChanged(start: Int, end: Int)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HubItem>() {
            override fun areItemsTheSame(oldItem: HubItem, newItem: HubItem): Boolean {
                // Items of different subtypes are never the same item. Two SingleBooks match on
                // book equality, and any other pair of the same subtype, such as two Loaders,
                // counts as the same item.
                if (oldItem::class != newItem::class) {
                    return false
                }
                if (oldItem is HubItem.SingleBook && newItem is HubItem.SingleBook) {
                    return oldItem.book == newItem.book
                }
                return true
            }

            override fun areContentsTheSame(oldItem: HubItem, newItem: HubItem): Boolean {
                if(oldItem is HubItem.SingleBook && newItem is HubItem.SingleBook){
                    // Only a change in revision makes a book cell rebind; items that are not books
                    // are treated as unchanged.
                    return oldItem.book.revision == newItem.book.revision
                }
                return true
            }
        }
    }
}
