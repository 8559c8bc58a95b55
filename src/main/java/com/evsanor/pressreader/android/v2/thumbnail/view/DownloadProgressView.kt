/*
 * Frame layout that inflates download_progress and shows a progress bar and a state icon for one
 * DownloadStateHolder. bind swaps the model, drops earlier subscriptions and wires the icon's
 * click. It subscribes to the model's stateFlow right away only if the view is attached. Otherwise
 * onAttachedToWindow subscribes later, and onDetachedFromWindow clears again, so the subscription
 * follows the window lifetime. The companion holds pixel sizes scaled by screen density.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import app.util.DeviceUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import io.reactivex.disposables.CompositeDisposable
import app.download2.DownloadStateHolder
import com.evsanor.magnoliabn2.android.R
import app.analytics.DispatchConsumer2
import app.ralraro.ActionClickListener

class DownloadProgressView : FrameLayout {
    private lateinit var stateIcon: ImageView
    lateinit var progressBar: ProgressBar
    /** The state icon (item_state), as the state rendering in DispatchConsumer2 reads it. */
    lateinit var iconView: ImageView
    @JvmField var model: DownloadStateHolder? = null
    private val disposables = CompositeDisposable()
    var buttonColor: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        // This holds a color resource ID, not a resolved color value.
        buttonColor = R.color.publications_issue_download_button
        LayoutInflater.from(context).inflate(R.layout.download_progress, this)
        progressBar = findViewById<View>(R.id.item_download_progress) as ProgressBar
        stateIcon = findViewById(R.id.item_state)
        iconView = stateIcon
    }

    fun bind(model: DownloadStateHolder) {
        this.model = null
        // Clearing first drops the previous model's subscription, so a reused view no longer gets
        // that model's states.
        disposables.clear()
        this.model = model
        stateIcon.setOnClickListener(ActionClickListener(this, 7))
        // A detached view waits for onAttachedToWindow, so the view subscribes in one place or the
        // other but not both.
        if (ViewCompat.isAttachedToWindow(this)) {
            observeProgress()
        }
    }

    /**
     * Each attach adds a subscription without checking for an existing one. Only the clear on
     * detach keeps them from piling up across attach cycles.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeProgress()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
    }

    /**
     * With no model this does nothing. States are delivered on the Android main thread before they
     * reach the consumer that updates this view.
     */
    private fun observeProgress() {
        if (model != null) {
            disposables.add(
                model!!.stateFlow
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(DispatchConsumer2(this, 14))
            )
        }
    }

    companion object {
        /**
         * At density 2.0, baseSize is 48px, largeSize is 48+32=80px, maxSize is 48+48=96px and
         * iconSize is 64px. Each product is truncated by toInt.
         */
        @JvmField
        val baseSize =
            (24 * DeviceUtils.density).toInt()
        @JvmField
        val largeSize = baseSize + (DeviceUtils.density * 16).toInt()
        @JvmField
        val maxSize = baseSize + (DeviceUtils.density * 24).toInt()

        /**
         * The state icon's box: the 32dp of the thumbnail and list layouts, the same while
         * downloading; the icon's width is the box less widthInset.
         */
        @JvmField
        val iconSize = (32 * DeviceUtils.density).toInt()
        @JvmField
        val downloadingIconSize = iconSize
        @JvmField
        val widthInset = 0
    }
}
