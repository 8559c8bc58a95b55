/*
 * Shows publication search results as a vertical grid and redraws it whenever an observed Result
 * changes. Construction inflates the layout, replaces any item decorations with one spacing
 * decoration and sets edge padding. onChanged then turns each successful result into a list of
 * HubItemView entries for the adapter, so the adapter must already be attached to the recycler. On
 * detach, the grid's scroll state is saved into the weakly held view model under stateKey,
 * subscriptions are cleared and the onClear callback runs.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.view.LoadingStatusView
import app.hub2.SearchResultsPublicationsAdapter
import decoration.GridSpacingDecoration
import app.catalog3.Publication
import app.publications2.LoadingStatusObserver
import app.publications2.SearchResultsSpanSizeLookup2
import app.publications.hub.SearchViewModel
import app.core.Result
import java.lang.ref.WeakReference

class SearchResultsPublicationsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), Observer<Result<*>?> {

    companion object {
        const val ZERO = 0
    }

    /**
     * Called from onDetachedFromWindow and then reset to null, so a callback that is set once
     * fires at most once.
     */
    var onClear: (() -> Unit)? = null

    @JvmField val disposables = CompositeDisposable()
    /**
     * Stays -1 in the code shown, so init always falls back to the publications_edge_padding
     * dimension.
     */
    private var edgePadding = -1
    /**
     * Publications listed here are dropped from the result list by equality and then re-added
     * right after the sorting header.
     */
    private val excludedItems = ArrayList<Publication>()
    /**
     * Property initializers run before the init block below, so both spacings are ready when the
     * grid is built.
     */
    private val verticalSpacing =
            resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    @JvmField var cellSpacing =
            resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
    @JvmField val presenter = LoadingStatusObserver(this, context)
    /**
     * Held weakly so this view does not keep the view model alive; once it is cleared, the scroll
     * state is simply not saved.
     */
    @JvmField var stateRef = WeakReference<SearchViewModel?>(null)
    @JvmField val stateKey = "publicationsTab"

    lateinit var loadingStatusView: LoadingStatusView
    lateinit var itemsRecycler: RecyclerView

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.search_results_publications_view, this)
        if (root != null) {
            loadingStatusView = root.findViewById(R.id.search_results_publications_loading_status_view)
            itemsRecycler = findViewById(R.id.search_results_publications_items_view)

            // Removing index 0 until none remain drops any decoration the layout already added, so
            // spacing is not applied twice.
            while (itemsRecycler.itemDecorationCount > ZERO) {
                itemsRecycler.removeItemDecorationAt(ZERO)
            }

            val columnCount = resources.getInteger(R.integer.publications_column_count)
            val grid = GridLayoutManager(getContext(), columnCount)
            grid.orientation = RecyclerView.VERTICAL
            grid.spanSizeLookup = SearchResultsSpanSizeLookup2(this, columnCount)
            itemsRecycler.layoutManager = grid
            val decoration = GridSpacingDecoration(verticalSpacing)
            // Rows built from ServiceSelectionFrameLayout get no vertical spacing from this
            // decoration.
            decoration.excludedViewClasses = arrayListOf(ServiceSelectionFrameLayout::class.java)
            itemsRecycler.addItemDecoration(decoration)

            val padding = if (edgePadding > 0) edgePadding else {
                resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
            }
            // Right padding is reduced by cellSpacing: with 16 px edge padding and 8 px cell
            // spacing, the left padding is 16 and the right is 8.
            itemsRecycler.setPadding(
                    padding, itemsRecycler.paddingTop, padding - cellSpacing,
                    itemsRecycler.paddingBottom
            )
        }
    }

    override fun onChanged(value: Result<*>?) {
        // A null value is ignored, and results other than Success and Loading leave the list as it
        // is.
        value?.let { result ->
            val adapter = itemsRecycler.adapter as SearchResultsPublicationsAdapter

            var items: MutableList<HubItemView<*>>? = null
            var excludedItemsView: MutableList<HubItemView<*>>? = null

            when (result) {
                is Result.Success -> {
                    // Example: newspapers A, B, C with B excluded become Sorting, B, A, C. The
                    // header is added only when the filtered list is non-empty and its last entry
                    // is not already a sorting entry.
                    items = (result.data as PublicationsSearchResult).newspapers.data?.filter {
                        !excludedItems.contains(it)
                    }?.map {
                        HubItemView.Publication(HubItem.Newspaper(it, false))
                    }?.toMutableList()

                    excludedItemsView =
                            excludedItems.map {
                                HubItemView.Publication(HubItem.Newspaper(it, false))
                            }.toMutableList()

                    items?.let {
                        if (it.size > 0 && it.last() !is HubItemView.Sorting) {
                            it.add(0, HubItemView.Sorting())
                        }

                        if (excludedItemsView.isNotEmpty()) {
                            it.addAll(1, excludedItemsView)
                        }
                    }

                    adapter.submitList(items)
                    // Keeps the loading indicator visible while the shown list comes from cache.
                    adapter.setLoadingVisible(result.isFromCache)
                }
                is Result.Loading -> {
                    // Clearing the list and forcing a full rebind empties the grid while a new
                    // search loads.
                    adapter.submitList(null)
                    adapter.notifyDataSetChanged()
                }
                else -> {
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs before disposables are cleared and always uses the same key, so the latest grid
        // position is kept in the view model's selectedFilters.
        stateRef.get()?.selectedFilters?.put(stateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        disposables.clear()
        onClear?.invoke()
        onClear = null
    }

    /**
     * Changes only the bottom padding, leaving the edge padding set in init untouched.
     */
    fun setBottomOffset(offset: Int) {
        itemsRecycler.setPadding(
                itemsRecycler.paddingLeft, itemsRecycler.paddingTop,
                itemsRecycler.paddingRight, offset
        )
    }
}
