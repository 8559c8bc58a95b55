/*
 * Shows publication search results in a RecyclerView: a sorting spinner row, publication
 * thumbnails, and a trailing loading cell. The loading cell exists only while the list is
 * non-empty and loading is visible. Binding a row near the end calls requestMoreData, which
 * fetches the next page from the search repository after the newspapers already loaded. The result
 * goes to consumers that update the search view model. The sorting row reads the current order
 * from the repository preferences and passes a new choice to the SearchViewModel. Items are diffed
 * by ids for identity and by equality for content.
 */
package app.hub2

import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.catalog5.PublicationsSearchViewModel
import app.catalog5.ResultConsumer
import app.catalog5.SearchResultConsumer
import app.core.Result
import app.extensions.getLayoutInflater
import app.publications.hub.SearchViewModel
import image.loader.SearchResultMapper
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

internal class SearchResultsPublicationsAdapter(
    private val thumbnailSize: Point,
    private val subscription: CompositeDisposable,
    private val viewModel: SearchViewModel
) : ListAdapter<HubItemView<*>, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    private val matchParentHeight = false
    /**
     * Read once at construction; half of it sets how close to the end a bind must be to request
     * more.
     */
    private val prefetchDistance = viewModel.publicationsLimit
    /**
     * Starts true, so the loading cell appears as soon as the first item arrives.
     */
    private var showLoading = true

    /**
     * The loading cell sits at index super.getItemCount(), just after the last item; with 10
     * items, hiding it notifies removal at 10. Nothing is notified when the flag is unchanged or
     * the list is empty, because getItemCount shows no loading cell then.
     */
    fun setLoadingVisible(visible: Boolean) {
        val wasVisible = showLoading
        showLoading = visible
        if (wasVisible == visible || super.getItemCount() == 0) return
        if (wasVisible) notifyItemRemoved(super.getItemCount())
        else notifyItemInserted(super.getItemCount())
    }

    /**
     * An empty list reports 0 even when showLoading is true; 5 items with loading give 6.
     */
    override fun getItemCount() = super.getItemCount().run {
        if (this > 0) plus(if (showLoading) 1 else 0) else 0
    }

    // the trailing position past the list items is the loading cell (view type 16)
    override fun getItemViewType(position: Int) = (if (position < super.getItemCount()) {
        getItem(position) as HubItemView<*>?
    } else null)?.type ?: 16

    /**
     * Every view type is wrapped in SortingHolder, and any type other than 4, 25 and 16 throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // publication thumbnail
            4 -> {
                val context = parent.context
                ThumbnailView(context, null).apply {
                    // matchParentHeight is fixed at false, so thumbnail height is always
                    // wrap_content.
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                        if (matchParentHeight) RecyclerView.LayoutParams.MATCH_PARENT
                        else RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }.run(::SortingHolder)
            }
            // sorting spinner
            25 -> {
                val inflater = parent.getLayoutInflater()
                SortingHolder(inflater.inflate(R.layout.sorting_item, parent, false))
            }
            // loading cell
            16 -> {
                val inflater = parent.getLayoutInflater()
                SortingHolder(inflater.inflate(R.layout.pr_loading_cell, parent, false))
            }
            else -> throw IllegalArgumentException(
                "SearchResultsPublicationsAdapter.createView invalid viewType $viewType"
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SortingHolder
        // Positions past the list items bind as null and reach the empty branch, so the loading
        // cell stays as inflated.
        val item = (if (position >= super.getItemCount()) null
        else getItem(position) as HubItemView<*>)
        when (item) {
            is HubItemView.Sorting -> {
                val publicationsSearchState =
                    viewModel.searchRepository.preferences
                val spinner = viewHolder.itemView
                    .findViewById<Spinner>(R.id.publications_sorting_spinner)

                val currentOption = publicationsSearchState.sortOrder
                var selectedItem = -1
                val viewModelRef: WeakReference<SearchViewModel> = WeakReference(viewModel)
                // The dropdown styling and the selection listener below share this one holder, so
                // both compare against the same index.
                val selectedRef = Ref.IntRef()

                // Options are matched to the stored order by reference, not by equality. With no
                // match, selectedRef falls back to the first option.
                for (i in viewHolder.sortOptions.indices) {
                    if (viewHolder.sortOptions[i].sorting === currentOption) {
                        selectedItem = i
                        break
                    }
                }

                selectedRef.element = selectedItem
                if (selectedItem < 0) selectedRef.element = 0

                class PublicationsSortingAdapter(context: Context) : ArrayAdapter<SortingHolder.SortOption>(context,
                    android.R.layout.simple_spinner_item, viewHolder.sortOptions
                ) {
                    /**
                     * The entry at selectedRef.element is drawn in main_color and the others in
                     * the alternate text color, all at the normal em size.
                     */
                    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup)
                            : View {
                        val v = super.getDropDownView(position, convertView, parent)

                        v.findViewById<TextView>(android.R.id.text1).run {
                            val fontEM =
                                resources.getDimensionPixelSize(
                                    R.dimen.pr_text_em_normal_translucent
                                )
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, fontEM.toFloat())
                            setTextColor(
                                if (selectedRef.element == position) {
                                    ContextCompat.getColor(context, R.color.main_color)
                                } else {
                                    ContextCompat.getColor(context, R.color.alt_text_color_primary)
                                }
                            )
                        }
                        return v
                    }

                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val v = super.getView(position, convertView, parent) as TextView
                        v.apply {
                            setTextColor(ContextCompat.getColor(context, R.color.alt_text_color_primary))
                            val centerColumnPadding =
                                resources.getDimensionPixelSize(R.dimen.pr_center_column_side_padding)
                            // Under RTL layout direction the same padding is passed negated as the
                            // left padding.
                            val leftOffset = if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                                -centerColumnPadding
                            } else centerColumnPadding
                           setPadding(leftOffset, 0, 0, 0)
                        }
                        return v
                    }
                }

                val adapter = PublicationsSortingAdapter(viewHolder.itemView.context)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinner.adapter = adapter
                // Selecting the stored index means any callback for it matches selectedRef, so the
                // listener ignores it.
                spinner.setSelection(selectedRef.element, false)
                spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // A different choice is undone on the spinner at once and only reported to
                        // the view model for tracking and handling. The spinner shows a new option
                        // only when a later bind reads a changed sortOrder. If the view model has
                        // been garbage collected, the choice is dropped.
                        if (selectedRef.element != position) {
                            if (parent is Spinner) {
                                parent.setSelection(selectedRef.element, false)
                            }
                            val vm: SearchViewModel? = viewModelRef.get()
                            if (vm != null) {
                                vm.trackChangeSearchResultsSorting(adapter.getItem(position))
                                vm.handleSortingSelected(adapter.getItem(position))
                            }
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            }
            is HubItemView.Publication -> {
                // The thumbnail combines the item's first newspaper with the shared disposable,
                // the last book query and the configured thumbnail size.
                val thumbnailViewHolder = viewHolder.itemView as ThumbnailView
                thumbnailViewHolder.bind(
                    CatalogItemView(
                        item.firstItem().newspaper,
                        subscription,
                        viewModel.lastBookQuery,
                        thumbnailSize.x,
                        thumbnailSize.y
                    )
                )
            }
            else -> {}
        }
        // This count includes the loading cell. With prefetchDistance 20 and 40 items plus
        // loading, itemCount is 41, so positions 32 to 40 request more. Once loading is hidden,
        // nothing is requested.
        val itemCount = itemCount
        // close to the end of the list: load the next page
        if (position > itemCount - prefetchDistance / 2 && showLoading) {
            requestMoreData(viewModel.searchRepository.preferences)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // The sorting row is skipped, and the loading cell is not a ThumbnailView, so only
        // thumbnails are recycled.
        super.onViewRecycled(holder)
        val viewType = holder.itemViewType
        if (viewType != 25) {
            val itemView = holder.itemView
            if (itemView is ThumbnailView) {
                itemView.recycle()
            }
        }
    }

    companion object {
        /**
         * One shared instance serves every adapter.
         */
        val DIFF_CALLBACK = HubItemDiffCallback()

        /**
         * A request starts only when the current results are not already a Result.Data, are marked
         * from cache and hold newspapers. The state becomes a Result.Data before subscribing, so
         * later calls from repeated binds see null oldData and return. As a result, only one
         * request runs until the state changes.
         */
        fun requestMoreData(s: PublicationsSearchViewModel) {
            val searchResultsState = s.searchResults.value
            val oldData = if (searchResultsState is Result.Data) null else searchResultsState?.data?.newspapers?.data

            if (searchResultsState?.isFromCache == true && !oldData.isNullOrEmpty()) {
                // The state is switched to a Data state marked as from cache before the request, and
                // the same value is handed to both consumers.
                val netNewspapersSearchState = Result.Data(searchResultsState.data, true)
                if (netNewspapersSearchState != null) {
                    s.searchResults.value = netNewspapersSearchState
                }

                // Searches the current filter's first service, so an empty services list throws.
                // It passes the query or an empty string, the count of loaded newspapers and the
                // current sort order. Results are mapped against the old data and delivered on the
                // main thread, to SearchResultConsumer on success or ResultConsumer on error. The
                // disposable is kept in searchSubscription.
                s.searchSubscription = s.searchRepository.searchPublications(
                    s.currentFilter.services[0],
                    s.currentFilter.query.orEmpty(),
                    oldData.size,
                    s.sortOrder
                )
                    .map(SearchResultMapper(oldData, s, 1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(ConsumerSingleObserver(
                        SearchResultConsumer(s, netNewspapersSearchState, oldData),
                        ResultConsumer(s, netNewspapersSearchState, 0)
                    ))
            }
        }
    }

    /**
     * Rows count as the same item when equalsByIds holds, and as unchanged only when fully equal,
     * so a changed row with the same ids is rebound in place.
     */
    class HubItemDiffCallback : DiffUtil.ItemCallback<HubItemView<*>>() {
        override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean =
            oldItem.equalsByIds(newItem)

        override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean =
            oldItem == newItem
    }
}
