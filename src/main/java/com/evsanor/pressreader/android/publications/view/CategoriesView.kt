/*
 * A horizontal row of categories, laid out with a linear manager, edge padding, top spacing and
 * fixed gaps between cells. The adapter comes from elsewhere, and a pick is reported through
 * CategoryListener along with its newspaper filter.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog3.Category
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import decoration.HorizontalSpacingDecoration

class CategoriesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    var listener: CategoryListener? = null

    interface CategoryListener {
        fun onCategorySelected(category: Category, filter: NewspaperFilter)
    }

    init {
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        val edgePadding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val cellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
        val verticalSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)

        // Only the top gets the vertical spacing; the bottom padding is zero.
        setPadding(edgePadding, verticalSpacing, edgePadding, 0)
        // With clipping off, cells can scroll into the padded edges instead of being cut off
        // there.
        clipToPadding = false

        val itemDecoration = HorizontalSpacingDecoration(cellSpacing)
        addItemDecoration(itemDecoration)
    }
}
