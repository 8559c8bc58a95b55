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
import app.di3.ComponentLocator
import filterbuttons.FilterButtonsAdapter
import filterbuttons.FilterItem
import filterbuttons.FilterLayoutHelper

class FilterButtonsView(context: Context, attrs: AttributeSet)
    : RecyclerView(context, attrs) {

    lateinit var booksRepository: BookRepository

    var listener: FilterListener? = null

    init {
        // Must run before setFilters, which passes the lateinit repository to the adapter.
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
        ComponentLocator.getComponent().apply {
            booksRepository = accountProvider.get()
        }
    }


    fun setFilters(filters: List<HubItem.Filter>) {
        val adapter = FilterButtonsAdapter(context,
                filters.map { it.filter },
                FilterLayoutHelper(context, true),
                booksRepository)
        // The click pair carries the filter item and the clicked view.
        adapter.itemClickListener = { listener?.onFilterSelected(it.first, it.second) }
        // Each call builds a new adapter, replacing the previous one and its click listener.
        setAdapter(adapter)
    }


    interface FilterListener {
        fun onFilterSelected(filterItem: FilterItem, view: View)
    }


    companion object {
        const val defaultValue = 0
    }
}
