/*
 * An image view that loads a page preview URL through Glide. Setting previewUrl to a new value
 * posts a runnable to the view's queue instead of loading at once, and attaching to a window posts
 * another. updatePreview clears the image for a null URL and otherwise calls refresh, which loads
 * whatever previewUrl holds at that moment.
 */
package com.evsanor.pressreader.android.radio.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.dispatch2.TaskRunnable
import app.ui2.ActionRunnable
import com.bumptech.glide.Glide

/**
 * The page image of the radio screen: shows the preview of the page whose article is being read.
 */
class RadioPagePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /** The preview URL of the page now read; a new one is shown on the next frame. */
    var previewUrl: String? = null
        set(value) {
            // Equal values, null to null included, post nothing, so setting the same URL again
            // causes no reload.
            if (field != value) {
                field = value
                post(ActionRunnable(this, 3))
            }
        }

    fun updatePreview() {
        if (previewUrl == null) {
            // A null URL clears the drawable directly rather than going through refresh.
            setImageDrawable(null)
        } else {
            refresh()
        }
    }

    fun refresh() {
        // The load always targets this view, so Glide replaces an earlier request on it with this
        // one.
        Glide.with(this).load(previewUrl).into(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view attached again reloads its image, which Glide cleared on detach.
        post(TaskRunnable(this, 3))
    }
}
