/*
 * Builds the cells for hub rows in a RecyclerView, turning each HubItemView into a ThumbnailView
 * cell, or a loading cell, and giving that view a thumbnail task chosen by the item's kind.
 * onCreateViewHolder goes through createItemViewHolder to createItemView, which picks the view
 * from the type that getItemViewType reads off the item. onBindViewHolder then casts the holder
 * and fills in the view. The platform overrides only cast the holder to ThumbnailHolder and pass
 * it to open overloads, so subclasses can change creation, binding, recycling or the cell model
 * without touching the adapter contract. Every task shares the one subscription bag and pageSize
 * given to the constructor.
 */
package app.hub2

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.books.BookRepository
import app.catalog3.Publication
import app.download2.NewspaperCatalogItem as PublicationCellModel
import io.reactivex.disposables.CompositeDisposable as SubscriptionBag
import app.download2.DefaultThumbnailTask
import app.download2.DocumentThumbnailTask
import app.extensions.getLayoutInflater
import images.ImageBaseUrl
import app.library2.OpenBookHelper
import app.ui.widgets.ItemsAdapter
import app.util.GridSpanHelper
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

/**
 * Common base class for hub view holders adapters
 */
abstract class HubItemAdapter(
    @JvmField val baseUrl: String,
    @JvmField val pageSize: Point,
    private val fullHeight: Boolean,
    @JvmField val subscription: SubscriptionBag,
    @JvmField val mode: NewspaperFilter.FilterMode,
    @JvmField val openBookHelper: OpenBookHelper? = null,
    @JvmField val bookRepository: BookRepository? = null
) : ItemsAdapter<HubItemView<*>, RecyclerView.ViewHolder>(ITEM_DIFF_CALLBACK) {

    /** Cells fill the row's height, as in a carousel. */
    val isCarousel: Boolean get() = fullHeight

    /**
     * Read in createCellModel at bind time, so changing it affects only cells bound afterwards,
     * not the cells already on screen.
     */
    @JvmField var showTitle = false
    @JvmField var showDate = false

    open class ThumbnailHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Builds the task for newspaper cells from the adapter's shared settings: subscription bag,
     * baseUrl, pageSize's x and y, the title and date flags, and the filter mode.
     */
    open fun createCellModel(newspaper: app.catalog3.Publication): PublicationCellModel {
        return PublicationCellModel(
            newspaper, subscription, baseUrl, pageSize.x, pageSize.y,
            showTitle, false, showDate, mode
        )
    }

    /**
     * Width always wraps content. Height fills the parent only when fullHeight (isCarousel) is
     * set, so carousel cells stretch to the row while other cells size to their content.
     */
    open fun createThumbnailView(parent: ViewGroup): ThumbnailView {
        return ThumbnailView(parent.context, null).apply {
            layoutParams =
                RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    if (fullHeight) RecyclerView.LayoutParams.MATCH_PARENT else RecyclerView.LayoutParams.WRAP_CONTENT
                )
        }
    }

    /**
     * Types 4, 21, 22, 23 and 26 all share a ThumbnailView, 16 inflates the loading cell, and any
     * other type throws. A new HubItemView type must be added here or creation fails.
     */
    open fun createItemView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            4,
            21,
            22,
            23,
            26 -> createThumbnailView(parent)

            16 ->
                parent.getLayoutInflater().inflate(R.layout.pr_loading_cell, parent, false)

            else -> throw IllegalArgumentException("PublicationAdapter.createView invalid viewType $viewType")
        }
    }

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): ThumbnailHolder {
        val view = createItemView(parent, viewType)

        return ThumbnailHolder(view)
    }

    /**
     * Branches on the item's subclass, and each branch sets the view's display flags before
     * assigning task. Items that match no branch are left unbound. The casts to ThumbnailView rely
     * on createItemView having given these types a ThumbnailView.
     */
    open fun onBindViewHolder(holder: ThumbnailHolder, position: Int) {
        when (val viewItem = getItem(position)) {
            is HubItemView.Publication -> {
                val thumbnailView = holder.itemView as ThumbnailView
                // firstItem() is cast to HubItem.Newspaper, so a Publication item holding another
                // kind of HubItem throws ClassCastException.
                GridSpanHelper.bindShowOptions(thumbnailView, viewItem.firstItem() as HubItem.Newspaper)
                thumbnailView.task = createCellModel((viewItem.firstItem() as HubItem.Newspaper).newspaper)
            }

            is HubItemView.FeaturedContentPlaceholder -> {
                // A placeholder shows title and date but no download control, and gets a
                // DefaultThumbnailTask rather than a cell model.
                val thumbnailView = holder.itemView as ThumbnailView
                thumbnailView.showTitle = true
                thumbnailView.showDate = true
                thumbnailView.showDownload = false
                thumbnailView.task = DefaultThumbnailTask(subscription, baseUrl, pageSize.x, pageSize.y)
            }

            is HubItemView.FeaturedContentNewspaper -> {
                val thumbnailView = holder.itemView as ThumbnailView
                GridSpanHelper.bindShowOptions(thumbnailView, viewItem.firstItem() as HubItem.Newspaper)
                thumbnailView.task = createCellModel((viewItem.firstItem() as HubItem.Newspaper).newspaper)
            }

            is HubItemView.FeaturedContentDocument -> {
                val thumbnailView = holder.itemView as ThumbnailView
                thumbnailView.showTitle = true
                thumbnailView.showDate = true
                thumbnailView.showDownload = true
                // Document cells take the current URL from ImageBaseUrl.updates instead of
                // baseUrl, use an empty string when updates holds no value, and pass the bind
                // position to the task.
                thumbnailView.task = DocumentThumbnailTask(subscription,
                    ImageBaseUrl.updates.value?.url ?: "", pageSize.x,  pageSize.y,
                    viewItem.firstItem().document.data, position)
            }

            is HubItemView.Book -> {
                // Book cells show the author and the fake-thumbnail name, author and placeholder
                // background, set thumbnailFitXy, and pass the adapter itself to BookItemModel.
                val thumbnailView = holder.itemView as ThumbnailView
                thumbnailView.showTitle = true
                thumbnailView.showDate = false
                thumbnailView.showAuthor = true
                thumbnailView.fakeThumbnailBackground = R.drawable.books_placeholder
                thumbnailView.fakeThumbnailName = true
                thumbnailView.fakeThumbnailAuthor = true
                thumbnailView.thumbnailFitXy = true
                thumbnailView.task = BookItemModel(
                    this, viewItem.firstItem().book, subscription, pageSize.x,  pageSize.y)
            }
            else -> {}
        }
    }

    /**
     * Casts and forwards to the open typed overload, so subclasses override that version instead.
     * The cast holds because createItemViewHolder is declared to return ThumbnailHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as ThumbnailHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    /**
     * Calls clear() on thumbnail cells only. Loading cells are inflated as other views and are
     * skipped.
     */
    open fun onViewRecycled(holder: ThumbnailHolder) {
        super.onViewRecycled(holder)
        if (holder.itemView is ThumbnailView) {
            (holder.itemView as ThumbnailView).clear()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        onViewRecycled(holder as ThumbnailHolder)
    }

    /**
     * Final, so subclasses cannot remap types. The type comes from the item itself and must be one
     * that createItemView accepts.
     */
    final override fun getItemViewType(position: Int): Int {
        return (getItem(position) as HubItemView<*>).type
    }

    companion object {
        /**
         * Items are matched by id through equalsByIds, and contents are compared with equals. An
         * item with the same ids but changed data is therefore rebound in place rather than
         * removed and inserted again.
         */
        val ITEM_DIFF_CALLBACK = object : DiffUtil.ItemCallback<HubItemView<*>>() {
            override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
                return oldItem.equalsByIds(newItem)
            }

            override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
                return oldItem == newItem
            }
        }
    }
}
