/*
 * Filter panel that inflates its layout, then builds a filter adapter whose listener wraps this
 * view and shows it in a vertical list; setIsPopup toggles the adapter's sectioned mode.
 */
package com.evsanor.pressreader.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import callbacks.FilterPanelListener
import app.library2.FilterListAdapter as MyLibraryFilterAdapter

import com.evsanor.magnoliabn2.android.R

class DownloadedFilterPanelView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    var adapter: MyLibraryFilterAdapter

    /**
     * Inflation comes first because the recycler_view lookup below needs the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.my_library_filter_panel_view, this)

        adapter = MyLibraryFilterAdapter(context).apply {
            listener = FilterPanelListener(this@DownloadedFilterPanelView)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /**
     * Reaches the adapter through the RecyclerView and casts it, so it relies on the recycler
     * still holding the filter adapter set in init.
     */
    fun setIsPopup(isPopup: Boolean) {
        (findViewById<RecyclerView>(R.id.recycler_view).adapter as MyLibraryFilterAdapter)
            .isSectioned = isPopup
    }
}
