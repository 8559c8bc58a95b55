/*
 * Sizes and fills a publications section for featured items. Cell width, height and spacing come
 * from resources, and the requested publication size is returned unchanged. On tablets, when a
 * resource flag allows it, the cell height grows with the screen. The adapter is a
 * FeaturedThumbnailAdapter given the section's subscription and haveIssues value.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet

import app.util.DeviceUtils
import app.hub2.FeaturedThumbnailAdapter
import app.hub2.NewspaperItem

import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class PublicationsFeaturedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PublicationsSectionView(context, attrs) {

    /**
     * Returns the size as given, so featured thumbnails keep the requested dimensions.
     */
    override fun fitPublicationSize(width: Int, height: Int): Point {
        return Point(width, height)
    }

    override fun getItemWidth(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_width)
    }

    override fun getCellHeight(): Int {
        val isLargeHeightPhoto = context.resources
                .getBoolean(R.bool.publication_large_featured_section_for_tablets)
        var defaultHeight = context.resources
                .getDimensionPixelOffset(R.dimen.publications_featured_cell_height)

        // Example: with a default of 300px on a 1200x1920 screen, min(1200, 1920) * 0.4 = 480, so
        // the height becomes 480. The default is kept whenever it is larger, and on phones or with
        // the flag off the default is always used.
        if (isLargeHeightPhoto && DeviceUtils.isTablet()) {
            val screenSize = DeviceUtils.getScreenSize(context)
            defaultHeight = Math.max(defaultHeight, (Math.min(screenSize.x, screenSize.y) * 0.4).toInt())
        }

        return defaultHeight
    }

    override fun getCellSpacing(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_spacing)
    }

    override fun createAdapter(baseUrl: String, pageSize: Point,
                               filterMode: NewspaperFilter.FilterMode): NewspaperItem {
        return FeaturedThumbnailAdapter(baseUrl, pageSize, subscription).also {
            it.haveIssues = haveIssues
        }
    }
}
