/*
 * Shows one item's cover through Glide and its title, date, author line, smart icon, download
 * control and control panel through optional views of an inflated layout, each looked up by id and
 * skipped when the layout lacks it. The public flags decide which parts show and are read only
 * while binding, so a change takes effect on the next bindModel or update. Binding always clears
 * the previous item's views first, and every unbind alias leads to the same unbind.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.download2.NewspaperItem
import app.library.ThumbnailFilterClickListener
import com.bumptech.glide.Glide
import com.evsanor.magnoliabn2.android.R

/**
 * The cover of a catalogue or library item with its title, date and download state under it.
 * The item (the task) supplies the image and opens itself on a tap.
 */
open class ThumbnailView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var showTitle = true
    var showDate = true
    var showDownload = true
    var showAuthor = false
    var showControlPanel = true
    var replaceTitleWithDate = false
    var fakeThumbnailName = false
    var fakeThumbnailAuthor = false
    var thumbnailFitXy = false

    /** A drawable shown while the cover loads or when there is none; 0 for none. */
    @set:JvmName("fakeThumbnailBackground")
    var fakeThumbnailBackground = 0

    private var boundModel: NewspaperItem? = null

    /** The bound item; setting it binds the view, null unbinds it. */
    var task: NewspaperItem?
        get() = boundModel
        set(value) {
            if (value == null) unbind() else bindModel(value)
        }

    init {
        // getLayoutId and initLayoutParams are open and called from init, so an override runs
        // before the subclass's own properties are initialized and must not depend on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        initLayoutParams()
    }

    open fun getLayoutId(): Int = R.layout.thumbnail_view

    open fun initLayoutParams() {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    fun setFakeThumbnailBackground(resId: Int) {
        fakeThumbnailBackground = resId
    }

    fun bind(model: NewspaperItem) = bindModel(model)

    fun bindItem(model: NewspaperItem) = bindModel(model)

    /** Shows the current state of the bound item again (download, title). */
    fun update(model: NewspaperItem) = bindDetails(model)

    open fun bindModel(model: NewspaperItem) {
        // resetViews runs first so that a recycled view drops the previous cover load and texts
        // before the new item is shown.
        resetViews()
        boundModel = model
        bindThumbnail(model)
        bindDetails(model)
        setOnClickListener(ThumbnailFilterClickListener(model, this))
    }

    open fun unbind() {
        boundModel = null
        resetViews()
        setOnClickListener(null)
    }

    fun clear() = unbind()

    fun reset() = unbind()

    fun recycle() = unbind()

    /** Called once a tap has been handled by the item; its state may have changed. */
    open fun onThumbnailClicked(model: NewspaperItem) {
        bindDetails(model)
    }

    fun resetViews() {
        // Glide's clear cancels a pending load into this image view, so a late result for the old
        // item cannot land on the new one.
        findViewById<ImageView>(R.id.thumbnail)?.let {
            Glide.with(it).clear(it)
            it.setImageDrawable(null)
        }
        findViewById<TextView>(R.id.title)?.text = null
        findViewById<TextView>(R.id.date)?.text = null
        // The placeholder title and author are hidden here and shown again only by bindThumbnail
        // when a placeholder background is set.
        findViewById<TextView>(R.id.thumbnail_fake_title)?.visibility = View.GONE
        findViewById<TextView>(R.id.thumbnail_fake_author)?.visibility = View.GONE
    }

    fun bindThumbnail(model: NewspaperItem) {
        // Layouts without a thumbnail view skip the cover entirely.
        val image = findViewById<ImageView>(R.id.thumbnail) ?: return
        image.scaleType = if (thumbnailFitXy) ImageView.ScaleType.FIT_XY else ImageView.ScaleType.FIT_CENTER
        // The placeholder carries the title (and author) so a missing cover still tells the item.
        if (fakeThumbnailBackground != 0) {
            image.setBackgroundResource(fakeThumbnailBackground)
            findViewById<TextView>(R.id.thumbnail_fake_title)?.apply {
                visibility = if (fakeThumbnailName) View.VISIBLE else View.GONE
                text = model.title
            }
            findViewById<TextView>(R.id.thumbnail_fake_author)?.visibility =
                if (fakeThumbnailAuthor) View.VISIBLE else View.GONE
        }
        Glide.with(image).load(model.getThumbnail()).into(image)
    }

    fun bindDetails(model: NewspaperItem) {
        val date = model.formatIssueDate(context)
        findViewById<TextView>(R.id.title)?.apply {
            visibility = if (showTitle) View.VISIBLE else View.GONE
            // Example: with replaceTitleWithDate true the title line shows the date and the date
            // line is hidden, even when showDate is true.
            text = if (replaceTitleWithDate) date else model.title
        }
        findViewById<TextView>(R.id.date)?.apply {
            visibility = if (showDate && !replaceTitleWithDate) View.VISIBLE else View.GONE
            text = date
        }
        findViewById<TextView>(R.id.author)?.visibility = if (showAuthor) View.VISIBLE else View.GONE
        findViewById<View>(R.id.smart_layout_icon)?.visibility = if (model.isSmartEnabled()) View.VISIBLE else View.GONE
        findViewById<DownloadProgressView>(R.id.download_progress)?.apply {
            visibility = if (showDownload) View.VISIBLE else View.GONE
            // The download action is built only when the control is shown.
            if (showDownload) bind(model.buildDownloadAction())
        }
        findViewById<View>(R.id.control_panel)?.visibility = if (showControlPanel) View.VISIBLE else View.GONE
    }

    /** Stops a pending cover load and leaves the cell empty. */
    fun cancelLoading() = unbind()

    companion object {
        /**
         * The height a thumbnail adds under its cover (thumbnail_view): the padding and the control
         * panel, i.e. the title and date lines (and the author line when asked) or the download button.
         */
        @JvmStatic
        fun calculateHeight(context: Context, withAuthor: Boolean): Int {
            // Each line height is measured with a fresh TextPaint at the given sp size, so only
            // that size and the default typeface set it. Example: at density 2 the download
            // control is 64 px and the padding 16 px; if the text lines add up to 50 px the result
            // is max(50, 64) + 16 = 80.
            val metrics = context.resources.displayMetrics
            val paint = android.text.TextPaint()
            fun line(sp: Float): Int {
                paint.textSize = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, sp, metrics)
                return paint.getFontMetricsInt(null)
            }
            val texts = line(13f) + line(12f) + if (withAuthor) line(12f) else 0
            val progress = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 32f, metrics).toInt()
            val padding = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 8f, metrics).toInt()
            return maxOf(texts, progress) + padding
        }
    }
}
