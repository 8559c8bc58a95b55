/*
 * Lists a publication's details in a RecyclerView: a service selection header, an auto-download
 * header, issue thumbnails, and a trailing loading cell while more issues may come. That footer is
 * not part of the submitted list. getItemCount adds one row past the list when hasMore is set and
 * the list is not empty, and getItemViewType and onBindViewHolder treat any position at or past
 * the list size as the footer. Headers bind to the PublicationViewModel through
 * SubscriptionViewHolder with the lifecycleOwner. Binding near the end can ask the view model's
 * repository to load all issues when pagingEnabled is set.
 */
package app.hub2

import android.graphics.Point
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.download2.NewspaperCatalogItem as ServiceCellModel
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.adapter.PublicationAdapter
import app.di3.AppComponent
import io.reactivex.disposables.CompositeDisposable as SubscriptionBag
import app.extensions.getLayoutInflater
import app.publications.hub.PublicationViewModel
import app.util.GridSpanHelper
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

/**
 * Grid adapter for publication details items with an optional loading footer
 */
class PublicationDetailsGridAdapter(
    private val pageSize: Point,
    private val subscription: SubscriptionBag,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: PublicationViewModel,
    private val showService: Boolean
) : ListAdapter<HubItemView<*>, RecyclerView.ViewHolder>(ITEM_DIFF_CALLBACK), PublicationAdapter {

    /**
     * Passed into each issue cell model at bind time, so a change affects only cells bound
     * afterwards.
     */
    var allowAutoDownload = false

    /**
     * Always false here, so issue thumbnails wrap their content height.
     */
    private val isGrid = false

    /** Whether nearing the end of the list asks for more issues. */
    var pagingEnabled = false

    companion object {
        val ITEM_DIFF_CALLBACK = object : DiffUtil.ItemCallback<HubItemView<*>>() {
            override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
                return oldItem.equalsByIds(newItem)
            }

            override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Starts true, so a first non-empty list shows the footer until setLoadingFooter(false) is
     * called.
     */
    private var hasMore = true

    /**
     * Notifies only on a real change. The footer's position equals the list size, so with 8 issues
     * it is inserted or removed at position 8.
     */
    fun setLoadingFooter(hasMore: Boolean) {
        if (this.hasMore != hasMore) {
            this.hasMore = hasMore
            // An empty list shows no footer either way (getItemCount), so there is no row to notify.
            if (super.getItemCount() == 0) return
            if(hasMore) {
                notifyItemInserted(super.getItemCount())
            } else {
                notifyItemRemoved(super.getItemCount())
            }
        }
    }

    /**
     * Passing null clears the list, as ListAdapter.submitList does, and the footer then disappears
     * because getItemCount returns 0.
     */
    fun setItems(items: List<HubItemView<*>>?) = submitList(items)

    /** A result read from the cache may still be followed by more issues: the footer shows meanwhile. */
    fun setFromCache(fromCache: Boolean) = setLoadingFooter(fromCache)

    /**
     * For example, 10 items give 11 with hasMore set and 10 without it, and an empty list gives 0
     * whatever hasMore says.
     */
    override fun getItemCount(): Int = super.getItemCount().let {
        if(it > 0) it + (if(hasMore) 1 else 0) else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the list return 16, which onCreateViewHolder inflates as the loading
        // cell.
        return position.takeIf {it < super.getItemCount()}?.let {getItem(it)}?.type ?: 16
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder is a SubscriptionViewHolder because onCreateViewHolder builds only those.
        // At the footer position item is null and falls to else, but the paging check below still
        // runs.
        holder as SubscriptionViewHolder
        val item = position.takeIf { it < super.getItemCount() }?.let { getItem(it) }
        when (item) {
            is HubItemView.ServiceSelectionHeader -> {
                holder.observeItems(viewModel, lifecycleOwner)
            }
            is HubItemView.AutoDownloadHeader -> {
                holder.bindSubscription(viewModel, lifecycleOwner)
            }
            is HubItemView.Publication -> {
                val thumbnailView = holder.itemView as ThumbnailView
                // Issue cells use the view model's thumbnailUrl, pass allowAutoDownload and
                // showService through, and always use FilterMode.All.
                GridSpanHelper.bindShowOptions(thumbnailView, item.firstItem())
                thumbnailView.task = ServiceCellModel(
                    item.firstItem().newspaper,
                    subscription, viewModel.thumbnailUrl, pageSize.x, pageSize.y,
                    false, allowAutoDownload, showService, NewspaperFilter.FilterMode.All)
            }
            else -> {}
        }

        // Request the next page when the end of the list is near
        if (pagingEnabled && position > itemCount - 5) {
            // With itemCount 11, binding positions 7 to 10 asks for the remaining issues, only when
            // both service and cid are non-null; the repository loads them once.
            viewModel.run {
                // itemCount is the overridden count, so the footer row falls inside this window.
                serviceOrDefault?.let { service ->
                    cid?.let {
                        getLatestIssuesRepository().loadAllIssuesIfNeeded(service to it)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Issue thumbnails show the date in place of the title.
            4 -> {
                val view = ThumbnailView(parent.context, null)
                    .apply {
                        replaceTitleWithDate = true
                        layoutParams =
                            RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.WRAP_CONTENT,
                                if (isGrid) RecyclerView.LayoutParams.MATCH_PARENT else
                                    RecyclerView.LayoutParams.WRAP_CONTENT
                            )
                    }
                SubscriptionViewHolder(view)
            }
            // 14 inflates the auto-download layout and 15 the service selection layout; their data
            // is bound later through the holder's view model calls.
            14 -> {
                SubscriptionViewHolder(
                    parent.getLayoutInflater().inflate(
                        R.layout.publication_details_autodownload, parent, false))
            }
            15 -> {
                SubscriptionViewHolder(
                    parent.getLayoutInflater().inflate(
                        R.layout.publication_details_service_selection, parent, false))
            }
            16 ->
                SubscriptionViewHolder(parent.getLayoutInflater().inflate(R.layout.pr_loading_cell, parent, false))
            else -> throw IllegalArgumentException("PublicationDetailsGridAdapter.createView invalid viewType $viewType")
        }
    }

    /**
     * A thumbnail view is cleared only when unobserveSubscription returns false; when it returns
     * true, the view is left as it is.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder as SubscriptionViewHolder)
        if (!(holder).unobserveSubscription(viewModel, lifecycleOwner)) {
            if (holder.itemView is ThumbnailView) {
                (holder.itemView as ThumbnailView).clear()
            }
        }
    }
}
