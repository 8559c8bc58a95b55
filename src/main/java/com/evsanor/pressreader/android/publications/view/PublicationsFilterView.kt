/*
 * Overlay that lists filter choices in a vertical RecyclerView under a title. The constructor
 * inflates the layout, keeps the container and background views, and attaches click listeners to
 * the close icon and the background. Callers set the title and an optional decoration through
 * showFilterItems. Selections are reported through the PublicationsFilterListener held in
 * listener.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.catalog3.Category
import app.catalog3.Country
import app.catalog3.Language
import app.util.DeviceUtils

import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory
import com.evsanor.pressreader.android.newspaperview.ToolbarClickListener
import com.evsanor.pressreader.android.newspaperview.SwitchClickListener
import com.evsanor.pressreader.android.publications.model.Region

class PublicationsFilterView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface PublicationsFilterListener {
        fun onCategorySelected(category: Category, filter: NewspaperFilter)
        fun onRegionSelected(region: Region)
        fun onLanguageSelected(language: Language, filter: NewspaperFilter)
        fun onCountrySelected(country: Country, filter: NewspaperFilter)
        fun onDismiss()
        fun onBookCategorySelected(category: BookCategory, filter: NewspaperFilter)
    }

    var listener: PublicationsFilterListener? = null
    private var background: View? = null
    /**
     * The panel whose layout size isNotFullSize inspects; it is assigned once in init.
     */
    var container: ViewGroup? = null

    init {
        // Inflating with this view as root attaches the layout and returns this view. The apply
        // block therefore looks up children and sets layoutParams on PublicationsFilterView
        // itself, making it fill its parent.
        LayoutInflater.from(context).inflate(R.layout.publications_filter_view, this).apply {
            if (this != null) {
                container = findViewById(R.id.publications_filter_view_container)
                this@PublicationsFilterView.background = findViewById(R.id.publications_filter_view_background)
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                findViewById<View>(R.id.close_icon).setOnClickListener(SwitchClickListener(this@PublicationsFilterView, 4))
                this@PublicationsFilterView.background?.setOnClickListener(ToolbarClickListener(this@PublicationsFilterView, 2))
                findViewById<RecyclerView>(R.id.publications_filter_items_view).layoutManager = LinearLayoutManager(context)
            }

        }
    }

    /**
     * Removes at most one existing decoration before adding, so repeated calls keep at most one. A
     * null decor only clears the previous one, and on tablets none is added.
     */
    fun showFilterItems(title: String?, decor: RecyclerView.ItemDecoration?) {
        findViewById<TextView>(R.id.title).text = title
        val recyclerView = findViewById<RecyclerView>(R.id.publications_filter_items_view)
        if (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        if (decor != null && !DeviceUtils.isTablet()) {
            recyclerView.addItemDecoration(decor)
        }
    }

    /**
     * Returns false if either dimension is MATCH_PARENT. With no container or no layoutParams,
     * both sides compare null with MATCH_PARENT, which differs, so the result is true.
     */
    fun isNotFullSize() = container?.layoutParams?.width != LayoutParams.MATCH_PARENT
            && container?.layoutParams?.height != LayoutParams.MATCH_PARENT


}
