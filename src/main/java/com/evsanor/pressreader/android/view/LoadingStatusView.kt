/*
 * Moves one overlay view between loading, error, message and empty states. Every public show call
 * funnels into the private show, which sets the progress, message and retry button visibility
 * together and then reveals the view. hide only hides the whole view and leaves the children as
 * they were. The view starts hidden, so nothing appears until a show call.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.evsanor.magnoliabn2.android.R

/**
 * Covers a content area while it loads: a progress indicator, a message, and a retry button
 * for errors that can be tried again. Subclasses only swap the layout.
 */
open class LoadingStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read from the base init block before a subclass's own fields are set, so an override must
     * return a resource id without using subclass state.
     */
    open val layoutResId: Int
        get() = R.layout.loading_status_view

    private val progress: ProgressBar
    private val message: TextView

    /**
     * Renames the property's Java getter to button(), because getButton() is already taken by the
     * function below, which returns the same button typed as a View.
     */
    @get:JvmName("button")
    val button: Button

    init {
        LayoutInflater.from(context).inflate(layoutResId, this, true)
        progress = findViewById(R.id.loading_status_progress)
        message = findViewById(R.id.loading_status_message)
        button = findViewById(R.id.loading_status_button)
        // Passing the current typeface keeps the layout's font family and changes only the style.
        message.setTypeface(message.typeface, DEFAULT_TEXT_STYLE)
        visibility = View.GONE
    }

    fun getButton(): View = button

    @JvmOverloads
    fun showLoading(text: String? = null) {
        show(true, text, false)
    }

    fun showError(error: String?, canTryAgain: Boolean) {
        // A null error falls back to the server error string, so the error state never shows
        // without a message.
        show(false, error ?: context.getString(R.string.error_contacting_server), canTryAgain)
    }

    @JvmOverloads
    fun showMessage(text: String?, canTryAgain: Boolean = false) {
        show(false, text, canTryAgain)
    }

    fun showEmpty(text: String?) {
        // Nothing to show and nothing to say: the view steps aside.
        if (text.isNullOrEmpty()) hide() else show(false, text, false)
    }

    fun hide() {
        visibility = View.GONE
    }

    private fun show(loading: Boolean, text: String?, canTryAgain: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        message.text = text
        message.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        button.visibility = if (canTryAgain) View.VISIBLE else View.GONE
        visibility = View.VISIBLE
    }

    companion object {
        const val DEFAULT_TEXT_STYLE = Typeface.NORMAL
    }
}
