package com.evsanor.pressreader.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import io.reactivex.disposables.CompositeDisposable

import com.evsanor.magnoliabn2.android.R

class ToolbarActionsView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    val actions = CompositeDisposable()

    init {
        LayoutInflater.from(context).inflate(R.layout.my_library_toolbar, this)
    }

    /**
     * actions.clear() runs on every detach, after the base class has finished its own detach work.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        actions.clear()
    }
}
