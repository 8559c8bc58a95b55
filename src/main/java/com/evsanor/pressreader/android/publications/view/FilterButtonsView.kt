/*
 * A horizontal row of filter buttons. setFilters builds a fresh adapter from the hub filters and
 * passes it a callback built around this view, and filterClickListener forwards each click, with
 * its item and view, to the FilterListener. Construction loads the book repository from the shared
 * component, then sets the linear layout, padding and spacing. The forwarding lambda reads
 * listener at click time, so a listener set later still receives clicks.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.books.BookRepository
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.publications.model.HubItem
import decoration.HorizontalSpacingDecoration
import app.di3.CoreComponent
import filterbuttons.FilterButtonsAdapter
import filterbuttons.FilterItem
import filterbuttons.FilterLayoutHelper
import listeners.FilterButtonsCallback

class FilterButtonsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : RecyclerView(context, attrs) {

    /**
     * Assigned during construction by injectMembers.
     */
    lateinit var booksRepository: BookRepository

    var listener: FilterListener? = null

    // The adapter's clicks arrive here and go on to the listener.
    @JvmField var filterClickListener: OnFilterClickListener? = OnFilterClickListener { item, view -> listener?.onFilterSelected(item, view) }

    init {
        injectMembers()

        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        val edgePadding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val cellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_filter_cell_spacing)

        setPadding(edgePadding, 0, edgePadding, 0)
        clipToPadding = false

        val itemDecoration = HorizontalSpacingDecoration(cellSpacing)
        addItemDecoration(itemDecoration)
    }

    private fun injectMembers() {
        (app.di3.ProviderGraph.Holder.component as CoreComponent).apply {
            booksRepository = accountProvider.get()
        }
    }


    /**
     * Each call builds and sets a new adapter instead of updating the current one; an empty list
     * gives an empty row.
     */
    fun setFilters(filters: List<HubItem.Filter>) {
        val adapter = FilterButtonsAdapter(context,
                filters.map { it.filter },
                FilterLayoutHelper(context, true))
        adapter.itemClickListener = FilterButtonsCallback(this)
        setAdapter(adapter)
    }


    /**
     * Because this is a fun interface, a lambda can stand in for it, as the default
     * filterClickListener does.
     */
    fun interface OnFilterClickListener {
        fun onFilterClick(filterItem: FilterItem, view: View)
    }

    interface FilterListener {
        fun onFilterSelected(filterItem: FilterItem, view: View)
    }


    companion object {
        const val defaultValue = 0
    }
}
