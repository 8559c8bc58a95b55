/*
 * Section header row that inflates its layout once and is then set up through setHeader. The
 * header uses a standout background colour or transparency, shows the title aligned to the reading
 * direction, and has an optional see-all link and an optional new badge. title reads the text back
 * from the same view.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.newspaperview.ActionClickListener

class PublicationsHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface PublicationsHeaderListener {
        fun onSeeAllClick()
    }

    var listener: PublicationsHeaderListener? = null

    init {
        LayoutInflater.from(context).inflate(layoutId, this)
    }

    /**
     * A getter with no backing field, so init can use it even though this declaration comes later
     * in the class.
     */
    val layoutId: Int
        get() = R.layout.publications_header

    /**
     * Every call sets the background, title, see-all and badge, so a later call fully replaces the
     * previous header. The defaults give a transparent header showing only the title.
     */
    fun setHeader(title: String, seeAll: Boolean = false, new: Boolean = false, standout: Boolean = false) {
        val bgColor = if (standout) {
            ContextCompat.getColor(context, R.color.publications_section_standout)
        } else {
            Color.TRANSPARENT
        }

        findViewById<View>(R.id.header_container).setBackgroundColor(bgColor)

        with(findViewById<TextView>(R.id.section_name)) {
            text =  title
            // Aligns the title to the leading edge: END when the configuration is right-to-left,
            // START otherwise.
            gravity = if(resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) Gravity.END else Gravity.START
        }



        findViewById<View>(R.id.see_all).run {
            visibility = if (seeAll) View.VISIBLE else View.GONE
            // The listener is attached even when the link is GONE; a gone view receives no taps.
            setOnClickListener(ActionClickListener(this@PublicationsHeaderView, 2))
        }

        findViewById<View>(R.id.new_text_view).visibility = if (new) View.VISIBLE else View.GONE
    }

    val title: String?
        get() = findViewById<TextView>(R.id.section_name).text?.toString()

}
