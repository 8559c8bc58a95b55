/*
 * A filter button that reads its title and image from XML attributes, inflates its layout and
 * forces a fixed height. Only the two-argument constructor does this work; the three-argument one
 * leaves an empty frame.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evsanor.magnoliabn2.android.R
import app.util.DeviceUtils

class FilterButtonView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, -1) {
        // Index 1 holds the title and index 0 the image resource; the finally block recycles the
        // array even if reading throws.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.FilterButtonView, 0, 0)
        var title: String? = null
        var imageRes: Int? = null

        try {
            title = if (a.hasValue(1)) {
                a.getString(1)
            } else {
                null
            }

            if (a.hasValue(0)) {
                imageRes = a.getResourceId(0, -1)
            }
        } finally {
            a.recycle()
        }

        val view = LayoutInflater.from(context).inflate(R.layout.filter_button, this)
        view.findViewById<TextView>(R.id.title).text = title
        // -1 is the fallback passed to getResourceId, so when no usable image is given the
        // layout's own image stays.
        if (imageRes != null && imageRes != -1) {
            view.findViewById<ImageView>(R.id.image).setImageResource(imageRes)
        }
        // 48dp converted to pixels
        view.findViewById<View>(R.id.filter_button_root).layoutParams.height = (48 * DeviceUtils.density).toInt()
    }
}
