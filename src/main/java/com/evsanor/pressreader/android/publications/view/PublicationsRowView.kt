/*
 * Fills one horizontal row with newspaper thumbnails, spaced evenly across the row's width.
 * setupThumbnails first calls recycleViews, which moves the ThumbnailViews and Space views out of
 * the layout into pools and clears the row's subscription. It then refills the row, taking views
 * from those pools before creating new ones. Each thumbnail gets a NewspaperCatalogItem built from
 * itemWidth, itemHeight, linkedService and the subscription, so these fields must be set before
 * setup.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.view.forEach
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable
import app.download2.NewspaperCatalogItem
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

open class PublicationsRowView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var haveIssues = false
    var linkedService = false
    /**
     * Passed into each catalog item; this is separate from the columnWidth that sets the
     * thumbnail's layout width.
     */
    var itemWidth = 0
    var itemHeight = 0
    /**
     * Reuse pool filled by recycleViews, not the thumbnails currently shown.
     */
    val thumbnails = mutableListOf<View>()
    val recycledThumbnails = mutableListOf<View>()
    val recycledSpacers = mutableListOf<View>()
    /**
     * Reuse pool of Space views, filled by recycleViews.
     */
    private val spacers = mutableListOf<View>()
    val subscription = CompositeDisposable()

    private lateinit var linearLayout: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.publications_row_view, this)?.let {
            linearLayout = it.findViewById(R.id.list)
        }
    }

    /**
     * Lays out one row of up to columnsCount thumbnails, each columnWidth wide, with a spacer
     * between two of them; thumbnails and spacers kept by recycleViews are reused first.
     */
    fun setupThumbnails(columnWidth: Int, items: List<HubItem.Newspaper>, baseUrl: String, columnsCount: Int) {
        recycleViews()
        // The gap is the width left over after the columns, shared between them. For example,
        // width 1000, columnWidth 300 and 3 columns give (1000 - 900) / 2 = 50. A single column
        // gets no gap.
        val spacing = if (columnsCount > 1) (width - columnWidth * columnsCount) / (columnsCount - 1) else 0
        // Items beyond columnsCount are dropped, and fewer items leave the end of the row empty.
        items.take(columnsCount).forEachIndexed { index, item ->
            if (index > 0) {
                val spacer = if (spacers.isNotEmpty()) spacers.removeAt(0) else Space(context)
                // A row narrower than its columns gives a negative gap, which is clamped to 0.
                linearLayout.addView(spacer, LinearLayout.LayoutParams(maxOf(spacing, 0), 1))
            }
            // The cast holds because recycleViews puts only ThumbnailViews into this pool.
            val thumbnail = (if (thumbnails.isNotEmpty()) thumbnails.removeAt(0) else ThumbnailView(context, null)) as ThumbnailView
            thumbnail.task = NewspaperCatalogItem(
                item.newspaper, subscription, baseUrl, itemWidth, itemHeight,
                false, false, linkedService, NewspaperFilter.FilterMode.All
            )
            linearLayout.addView(thumbnail, LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Moves current thumbnails and spacers out of the layout for reuse and clears the row's
     * subscription, which the row's next thumbnails use again.
     */
    fun recycleViews() {
        linearLayout.forEach {
            if (it is ThumbnailView) {
                thumbnails.add(it)
                // Each thumbnail is reset before it goes into the pool.
                it.recycle()
            } else if (it is Space) {
                spacers.add(it)
            }
        }

        linearLayout.removeAllViews()
        // clear, unlike dispose, leaves the CompositeDisposable able to accept the next
        // thumbnails' work.
        subscription.clear()
    }
}
