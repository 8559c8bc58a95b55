/*
 * Shows loading status for search results: it supplies only its own layout resource to
 * LoadingStatusView, and each constructor passes the context, attributes and style attribute
 * straight to it.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.view.LoadingStatusView

class SearchResultsAllStatusView : LoadingStatusView {
    constructor(context: Context) : super(context, null) {
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    override val layoutResId: Int
        get() = R.layout.search_results_all_status_view
}
