/*
 * Expanded downloads view whose recycler starts as a grid with a resource-defined column count and
 * keyline_1 spacing; setMode swaps between that grid and a vertical list.
 */
package com.evsanor.pressreader.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import filterbuttons.FilterViewMode

import com.evsanor.magnoliabn2.android.R

import decoration.GridSpacingDecoration

open class DownloadedView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    var columnCount = 0

    var recyclerView: RecyclerView?
    var placeholder: View?

    init {
        LayoutInflater.from(context).inflate(R.layout.my_library_view_expanded, this)

        // getValue fills the TypedValue's data with the integer resource, e.g. a value of 3 gives
        // a three-column grid.
        val value = TypedValue()
        resources.getValue(R.integer.download_expanded_view_cols, value, true)

        columnCount = value.data
        val layoutManager = GridLayoutManager(context, columnCount)

        placeholder = findViewById(R.id.downloads_placeholder)
        // The safe call skips the layout manager and decoration setup if downloads_recycler_view
        // is absent, leaving recyclerView null.
        recyclerView = findViewById<RecyclerView>(R.id.downloads_recycler_view)?.apply {
            this.layoutManager = layoutManager
            addItemDecoration(
                GridSpacingDecoration(
                    resources.getDimension(R.dimen.keyline_1).toInt()
                )
            )
        }
    }

    private fun setMode(mode: FilterViewMode) {
        val recyclerView = recyclerView ?: return
        // Modes other than Grid and List leave the layout manager as is; the spacing decoration
        // added in init stays in both modes.
        if (mode == FilterViewMode.Grid) {
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, columnCount)
        } else if (mode == FilterViewMode.List) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }
}
