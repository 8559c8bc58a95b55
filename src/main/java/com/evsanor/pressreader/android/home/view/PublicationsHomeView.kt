/*
 * Home-screen carousel variant of the publications section. The base class drives createAdapter,
 * bindPublications and the sizing hooks; this class supplies a FeaturedPublicationAdapter in
 * carousel mode, sizes cells from dimensions chosen by the publications config flag and
 * singleTitle, and, when emptyViewEnabled, swaps the list for an empty placeholder. User actions
 * leave through listener: calendar clicks go to onItemClick and the choose-publications button to
 * onItemLongClick.
 */
package com.evsanor.pressreader.android.home.view

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View

import app.di3.AppComponent
import app.hub2.NewspaperItem
import app.thumbnail2.FeaturedPublicationAdapter

import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView

class PublicationsHomeView
constructor(context: Context, attrs: AttributeSet? = null) :
    PublicationsSectionView(context, attrs) {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    var listener: PublicationsHomeListener? = null

    // Both flags are read at call time: singleTitle by createAdapter and getCellHeight,
    // emptyViewEnabled by bindPublications.
    var singleTitle: Boolean = false
    var emptyViewEnabled: Boolean = false

    // Fetched from the app config on every access, so sizes follow the current config value.
    private val multiPubEnabled: Boolean
        get() = AppComponent.getInstance().getConfig().publicationsConfig.enabled

    override fun getLayoutId(): Int = R.layout.publications_home_carousel_view

    override fun createAdapter(
        baseUrl: String,
        pageSize: Point,
        mode: NewspaperFilter.FilterMode,
    ): NewspaperItem {
        return FeaturedPublicationAdapter(baseUrl, pageSize, subscription, singleTitle, mode).apply {
            carousel = true
            // Uses this@PublicationsHomeView because inside the apply block a plain listener names
            // the adapter's own property.
            listener = object : FeaturedPublicationAdapter.OnCalendarClickListener {
                override fun onClick(view: View) {
                    this@PublicationsHomeView.listener?.onItemClick(view)
                }
            }
        }
    }

    override fun bindPublications(
        newspapers: List<HubItemView<*>>,
        baseUrl: String,
        savedState: Parcelable?,
        filterMode: NewspaperFilter.FilterMode,
    ) {
        // The filterMode argument is ignored; the base always binds with FilterMode.All.
        super.bindPublications(newspapers, baseUrl, savedState, NewspaperFilter.FilterMode.All)

        val empty = newspapers.isEmpty()

        if (emptyViewEnabled) {
            itemsRecycler.visibility = if (empty) View.GONE else View.VISIBLE

            findViewById<View>(R.id.publications_carousel_empty_view).visibility =
                if (empty) View.VISIBLE else View.GONE

            // The handler is attached only when the list is empty, and it reports through
            // onItemLongClick, not onItemClick.
            if (empty) {
                findViewById<View>(R.id.publications_carousel_empty_btn_choose_publications)
                    .setOnClickListener {
                        listener?.onItemLongClick(it)
                    }
            }
        }
    }

    override fun getCellHeight(): Int {
        // Three cases: with multipub config off the featured height is used; with it on,
        // singleTitle picks the single-title height, otherwise the multipub height.
        return if (multiPubEnabled) {
            val value = if (singleTitle) {
                R.dimen.publications_home_cell_height_singletitle
            } else {
                R.dimen.publications_home_cell_height_multipub
            }
            context.resources
                .getDimensionPixelOffset(value)
        } else {
            context.resources
                .getDimensionPixelOffset(R.dimen.publications_featured_cell_height)
        }
    }

    override fun getItemWidth(): Int {
        val value = if (multiPubEnabled) {
            R.dimen.publications_home_cell_width_multipub
        } else {
            R.dimen.publications_featured_cell_width
        }
        return context.resources
            .getDimensionPixelOffset(value)
    }

    override fun getCellSpacing(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_spacing)
    }

    // Returns the given size unchanged.
    override fun fitPublicationSize(width: Int, height: Int): Point {
        return Point(width, height)
    }

    interface PublicationsHomeListener {
        fun onItemClick(view: View)
        fun onItemLongClick(view: View)
    }
}
