/*
 * Frame layout that inflates the layout named by layoutId into itself. Subclasses choose a
 * different layout by overriding that property.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evsanor.magnoliabn2.android.R

open class FeaturedDocumentThumbnailView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view: View = LayoutInflater.from(context).inflate(layoutId, this)
        if (view.findViewById<View>(R.id.thumbnail).layoutParams
                .width != ViewGroup.LayoutParams.WRAP_CONTENT
        ) {
            view.findViewById<View>(R.id.thumbnail).layoutParams
                .height
        }
    }

    /**
     * This is read from the base constructor before a subclass's own properties are set up, so an
     * override should return a constant resource ID and not read a field.
     */
    protected open val layoutId: Int
        protected get() = R.layout.thumbnail_view

    fun setThumbnailSizeExplicit(thumbnailSizeExplicit: Boolean) {}
}
