/*
 * Shows publications in a RecyclerView as a grid, a vertical list or a horizontal carousel, and
 * tells its listener when scrolling gets near the end of the list. setMode swaps the layout
 * manager, item decorations and padding, then rebuilds any existing adapter with the old adapter's
 * settings and items. setPublications waits until the view is measured and derives the grid cell
 * size from its width. It builds a NewspaperItem only when no adapter is set; otherwise it just
 * replaces the items, so updateSize drops the adapter to force the size to be worked out again.
 * The CompositeDisposable handed to these adapters is disposed when the view leaves the window.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import decoration.HorizontalItemPaddingDecoration
import decoration.ItemPaddingDecoration
import app.di3.ApplicationComponentImpl as AppComponent
import app.di3.ComponentLocator
import io.reactivex.disposables.CompositeDisposable
import extensions.runWhenMeasured
import filterbuttons.FilterViewMode
import app.hub2.HubItemAdapter
import app.hub2.NewspaperItem
import app.hub2.PublicationListAdapter
import app.library2.OpenBookHelper
import app.util.RecyclerPositions

class PublicationsListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Handed to every NewspaperItem built in setPublications, and disposed in
     * onDetachedFromWindow.
     */
    private val subscription = CompositeDisposable()
    /**
     * Grid mode uses this as its item padding; list and carousel modes use cellSpacing instead.
     */
    private val verticalCellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    /**
     * Besides list and carousel padding, this is subtracted once per column when the grid cell
     * width is worked out.
     */
    private val cellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
    lateinit var openBookHelper: OpenBookHelper
    /**
     * Copied into each NewspaperItem only when it is built, so changing it later does not reach an
     * adapter that is already set.
     */
    var haveIssues = false
    var listener: Listener? = null
    lateinit var itemsRecycler: RecyclerView

    init {
        openBookHelper = (app.di3.ComponentHolder.component as AppComponent).openBookHelper()
        LayoutInflater.from(context).inflate(R.layout.publications_list_view, this)?.let {
            itemsRecycler = it.findViewById(R.id.publications_detailed_items_view)
            // No adapter exists yet, so this call only installs the grid layout manager,
            // decoration and padding, and its adapter rebuild step is skipped.
            setMode(FilterViewMode.Grid)
            itemsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // This runs on every scroll event, so onNearEnd can fire many times while the
                    // list stays near its end, and the listener must cope with repeats.
                    checkLoadMore(recyclerView)
                }
            })
        }
    }

    // Notifies the listener once fewer than five items are left before the end of the list.
    companion object {
        /** The form the Java scroll listeners call. */
        @JvmStatic
        fun checkLoadMore(view: PublicationsListView, recyclerView: RecyclerView) = view.checkLoadMore(recyclerView)
    }

    private fun checkLoadMore(recyclerView: RecyclerView) {
        val position = RecyclerPositions.itemsLeftToEnd(recyclerView)
        // Negative counts are ignored, so only 0 to 4 remaining items trigger the listener.
        if (position >= 0 && position < 5) {
            listener?.onNearEnd(this)
        }
    }

    fun setPublications(items: List<HubItemView<*>>, baseUrl: String, mode: NewspaperFilter.FilterMode) {
        if (items.isEmpty()) {
            // Once the adapter is gone, the deferred block below builds a new one with a freshly
            // computed cell size, which here holds an empty list.
            itemsRecycler.adapter = null
        }

        // The cell width depends on measuredWidth, so the adapter work waits until the view has
        // been measured.
        runWhenMeasured {
            var adapter = itemsRecycler.adapter as? HubItemAdapter

            if (adapter == null) {
                val columns = resources.getInteger(R.integer.publications_column_count)
                // For example, with measuredWidth 1080, padding 48 and 24, cellSpacing 24 and 3
                // columns: 1080 - 48 - 24 - 72 = 936, which is 312 per column, and the height is
                // (312 * 1.29).toInt() = 402. Integer division drops any remainder.
                val rawItemWidth = measuredWidth - itemsRecycler.paddingLeft -
                        itemsRecycler.paddingRight -
                        (cellSpacing * columns)
                val itemWidth = rawItemWidth / columns
                // Thumbnail height keeps a fixed 1.29 ratio to its width
                val itemHeight = (itemWidth * 1.29F).toInt()

                adapter = NewspaperItem(baseUrl, Point(itemWidth, itemHeight), false, subscription, mode, openBookHelper, null).apply {
                    haveIssues = this@PublicationsListView.haveIssues
                    setItems(items)
                }

                itemsRecycler.adapter = adapter
            } else {
                // An existing adapter keeps the cell size it was built with, so a width change
                // needs updateSize.
                adapter.setItems(items)
            }
        }
    }

    /** Works out the cell size again from the current width, keeping the items shown. */
    fun updateSize() {
        // Returns without change when no HubItemAdapter is set.
        val adapter = itemsRecycler.adapter as? HubItemAdapter ?: return
        val items = adapter.currentList
        // currentList is read before this line, because clearing the adapter here makes
        // setPublications build a new one at the current width, keeping the old baseUrl and mode.
        itemsRecycler.adapter = null
        setPublications(items, adapter.baseUrl, adapter.mode)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription.dispose()
    }

    fun setMode(mode: FilterViewMode) {
        // Every decoration is removed first, so repeated mode switches do not stack padding.
        while (itemsRecycler.itemDecorationCount > 0) {
            itemsRecycler.removeItemDecorationAt(0)
        }
        when (mode) {
            FilterViewMode.Grid -> {
                val columns = resources.getInteger(R.integer.publications_column_count)
                val layoutManager = GridLayoutManager(context, columns).apply {
                    orientation = RecyclerView.VERTICAL
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // The adapter is read when each span is asked for, so the lookup
                            // follows later adapter swaps.
                            val viewType = itemsRecycler.adapter?.getItemViewType(position)
                            // Items of view type 16 take the whole row
                            return if (viewType == 16) columns else 1
                        }
                    }
                }
                itemsRecycler.layoutManager = layoutManager
                itemsRecycler.addItemDecoration(ItemPaddingDecoration(verticalCellSpacing))

                (resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)).apply {
                    // The right padding is the edge padding minus cellSpacing. For example, an
                    // edge of 32 and spacing of 8 give 32 on the left and 24 on the right.
                    itemsRecycler.setPadding(this, itemsRecycler.paddingTop, this - cellSpacing, itemsRecycler.paddingBottom)
                }

            }
            FilterViewMode.List -> {
                itemsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                itemsRecycler.addItemDecoration(ItemPaddingDecoration(cellSpacing))
            }
            FilterViewMode.Carousel -> {
                itemsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                itemsRecycler.addItemDecoration(HorizontalItemPaddingDecoration(cellSpacing))
            }
            else -> {}
        }

        // The adapter is rebuilt for the new mode from the old one's settings; grid mode takes a
        // new NewspaperItem and the other modes wrap the old adapter, each holding the old one's items.
        val adapter = itemsRecycler.adapter as? HubItemAdapter

        // Without an adapter, only the layout change applies.
        if (adapter != null) {
            itemsRecycler.adapter = when (mode) {
                FilterViewMode.Grid ->
                    NewspaperItem(adapter.baseUrl, adapter.pageSize, adapter.isCarousel, adapter.subscription, adapter.mode, adapter.openBookHelper, null).apply {
                        haveIssues = this@PublicationsListView.haveIssues
                        setItems(adapter.currentList)
                    }
                else ->
                    PublicationListAdapter(adapter).apply { setItems(adapter.currentList) }
            }
        }
    }

    fun setTopOffset(offset: Int) {
        // Only the top padding changes; the left, right and bottom padding set by setMode stay as
        // they are.
        itemsRecycler.setPadding(itemsRecycler.paddingLeft,
                offset,
                itemsRecycler.paddingRight,
                itemsRecycler.paddingBottom)
    }

    interface Listener {
        fun onNearEnd(view: PublicationsListView)
    }
}
