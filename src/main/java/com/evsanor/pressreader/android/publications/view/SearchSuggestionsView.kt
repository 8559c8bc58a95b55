/*
 * Hosts the search suggestions list, laid out as a two-column grid on tablets and as a single list
 * elsewhere. The layout is inflated and the layout manager chosen in init. clickedListener is a
 * settable hook for suggestion selection and clearing, and the subscriptions held here are cleared
 * when the view leaves the window.
 */
package com.evsanor.pressreader.android.publications.view

import app.util.DeviceUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import com.evsanor.magnoliabn2.android.R
import app.publications2.SearchSuggestionsSpanSizeLookup

class SearchSuggestionsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    interface ClickedListener {
        fun onSuggestionSelected(search: String, submitted: Boolean)
        fun onClearClicked()
    }

    var clickedListener: ClickedListener? = null

    lateinit var itemsRecycler: RecyclerView
    private val disposables = CompositeDisposable()

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.search_suggestions_list_view, this)

        if (root != null) {
            itemsRecycler = root.findViewById(R.id.search_suggestions_items_view)

            // DEFAULT_STYLE serves as index 0 here: removing the first decoration until none
            // remain clears any decoration set by the layout.
            while (itemsRecycler.itemDecorationCount > DEFAULT_STYLE) {
                itemsRecycler.removeItemDecorationAt(DEFAULT_STYLE)
            }

            // On tablets, two spans are used, and the span size of each item comes from
            // SearchSuggestionsSpanSizeLookup, which is given this view.
            itemsRecycler.layoutManager = if (DeviceUtils.isTablet()) {
                GridLayoutManager(context, 2).apply {
                    spanSizeLookup = SearchSuggestionsSpanSizeLookup(this@SearchSuggestionsView)
                }
            } else LinearLayoutManager(getContext())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
