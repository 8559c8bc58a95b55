/*
 * Inflates the onboarding header layout into this LinearLayout and lets callers set one horizontal
 * margin on both sides of its title and description.
 */
package com.evsanor.pressreader.android.oem.onboarding.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evsanor.magnoliabn2.android.R

class PublicationsHeaderView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.oem_onboarding_header, this)
    }

    /**
     * Both views need MarginLayoutParams or the cast throws; the params change in place without a
     * layout request, so new margins show at the next layout pass.
     */
    fun setTextHorizontalMargin(leftMargin: Int) {
        findViewById<View>(R.id.oem_onboarding_header).apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.leftMargin = leftMargin
                this.rightMargin = leftMargin
            }
        }
        findViewById<View>(R.id.oem_onboarding_header_description).apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.leftMargin = leftMargin
                this.rightMargin = leftMargin
            }
        }
    }
}
