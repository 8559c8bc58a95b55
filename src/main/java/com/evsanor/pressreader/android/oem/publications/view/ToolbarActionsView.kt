/*
 * Toolbar, inflated from mylibrary_toolbar, whose buttons act on the library view model.
 * bindActions subscribes a ViewUpdateConsumer to the model's selected-items stream and hides the
 * toolbar. It then attaches one listener per button, each given the model and an integer code; the
 * delete button's listener also receives this view. Subscriptions are cleared on detach.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.article2.ClickHandler
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.oem.fragment.kym.MultiActionClickListener
import app.ui.ContainerClickListener
import io.reactivex.disposables.CompositeDisposable
import app.downloads.ToolbarClickListener
import app.ixnotor.ActionClickListener
import app.ixnotor.ViewClickListener
import app.library4.MyLibraryViewModel
import app.dispatch2.ViewUpdateConsumer

class ToolbarActionsView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    private val subscription = CompositeDisposable()

    init {
        LayoutInflater.from(context).inflate(R.layout.mylibrary_toolbar, this)
    }

    /**
     * Each call adds another subscription and replaces the click listeners, so repeated calls
     * leave extra consumers until detach; the toolbar is hidden once binding starts.
     */
    fun bindActions(model: MyLibraryViewModel) {
        subscription.add(
            model.selectedItemsLiveData.subscribe(
                ViewUpdateConsumer(this, 7)
            )
        )

        visibility = GONE

        findViewById<View>(R.id.cancel_edit_mode).setOnClickListener(
            ContainerClickListener(
                model, 4
            )
        )

        findViewById<View>(R.id.select_all).setOnClickListener(MultiActionClickListener(model, 1))
        findViewById<View>(R.id.unselect_all).setOnClickListener(ClickHandler(model, 2))

        findViewById<View>(R.id.lock).setOnClickListener(
            ViewClickListener(
                model,
                2
            )
        )
        findViewById<View>(R.id.unlock).setOnClickListener(
            ActionClickListener(
                model,
                2
            )
        )
        findViewById<View>(R.id.delete).setOnClickListener(ToolbarClickListener(this, model, 0))
    }

    /**
     * Clearing keeps the container usable if bindActions is called again after reattaching.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription.clear()
    }

    companion object {
        /** No offset from the toolbar's own position. */
        const val NO_OFFSET = 0
        /** No toolbar action chosen. */
        const val DEFAULT_ACTION = 0
    }
}
