package com.evsanor.pressreader.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import ap.a_2

import com.evsanor.magnoliabn2.android.R

class ToolbarActionsView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    val actions = a_2()

    init {
        LayoutInflater.from(context).inflate(R.layout.my_library_toolbar, this)
    }

    /**
     * actions.d() runs on every detach, after the base class has finished its own detach work.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        actions.d()
    }
}
