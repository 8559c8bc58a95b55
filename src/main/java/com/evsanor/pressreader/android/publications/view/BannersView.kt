/*
 * A horizontally scrolling strip of promotional banners: construction sets a horizontal linear
 * layout, padding taken from dimension resources and a fixed gap between cells. The adapter is
 * supplied from outside. The listener is held here for banner selection and closing but is never
 * called by this view.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.magnoliabn2.android.R
import decoration.HorizontalSpacingDecoration

class BannersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : RecyclerView(context, attrs) {

    var listener : BannersListener? = null

    interface BannersListener {
        fun onBannerSelected(id: String, bannerUrl: String)
        fun onBannersClosed()
    }

    init {
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        val edgePadding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val cellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_promo_banner_cell_spacing)
        val verticalSpacing = resources.getDimensionPixelOffset(R.dimen.publications_promo_banner_top_spacing)

        setPadding(edgePadding, verticalSpacing, edgePadding, verticalSpacing)
        // Turning clipping off lets cells scroll under the padding instead of being cut off at its
        // edge.
        clipToPadding = false

        val itemDecoration = HorizontalSpacingDecoration(cellSpacing)
        addItemDecoration(itemDecoration)
    }
}
