package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.view.forEach
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

open class PublicationsRowView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var haveIssues = false
    var linkedService = false
    var itemWidth = 0
    var itemHeight = 0
    val thumbnails = mutableListOf<View>()
    val recycledThumbnails = mutableListOf<View>()
    val recycledSpacers = mutableListOf<View>()
    private val spacers = mutableListOf<View>()
    val subscription = CompositeDisposable()

    private lateinit var linearLayout: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.publications_row_view, this)?.let {
            linearLayout = it.findViewById(R.id.list)
        }
    }

    /**
     * Moves current thumbnails and spacers out of the layout for reuse and disposes the row's
     * subscription; after dispose the same CompositeDisposable drops anything added later.
     */
    fun recycleViews() {
        linearLayout.forEach {
            if (it is ThumbnailView) {
                thumbnails.add(it)
                // Recycled before the layout is cleared so each thumbnail releases its own state
                // while still attached.
                it.recycle()
            } else if (it is Space) {
                spacers.add(it)
            }
        }

        linearLayout.removeAllViews()
        subscription.dispose()
    }
}
