/*
 * A header row that inflates the featured publications layout into itself on construction. It
 * holds a listener for header clicks, which this class never calls.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evsanor.magnoliabn2.android.R

class FeaturedPublicationsHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    interface HeaderListener {
        fun onHeaderClicked()
    }


    /**
     * Exposed as a plain field for Java callers.
     */
    @JvmField var listener: HeaderListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.featured_publications_header, this)
    }

    companion object {
        const val defaultValue = 0
    }
}
