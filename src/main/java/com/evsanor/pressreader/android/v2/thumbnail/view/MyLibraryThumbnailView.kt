/*
 * Thumbnail variant for library items. On creation it left-aligns the root on tablet layouts and
 * sizes the date text from a dimension resource. bindModel casts the model to MyLibraryItemView,
 * adds a long-click listener and subscribes to the busy and selectedItems streams. unbind clears
 * those subscriptions. The selection frame setter pads the thumbnail frame as the list row does.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import app.util.DeviceUtils
import app.handler.SearchResultMapper
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.disposables.CompositeDisposable
import app.library.ThumbnailLongClickListener
import app.download2.MyLibraryItemView
import app.download2.NewspaperItem
import com.evsanor.magnoliabn2.android.R
import app.ui.EventConsumer

class MyLibraryThumbnailView : ThumbnailView {
    private val disposables = CompositeDisposable()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun bindModel(model: NewspaperItem) {
        super.bindModel(model)
        // Any model that is not a MyLibraryItemView makes this cast throw ClassCastException.
        val libraryModel = model as MyLibraryItemView

        this.setOnLongClickListener(
            ThumbnailLongClickListener(
                libraryModel
            )
        )

        // The subscriptions stay until unbind, and nothing here clears earlier ones, so each bind
        // needs a matching unbind.
        disposables.add(libraryModel.busy.subscribe(EventConsumer(this, 7)))
        disposables.add(
            libraryModel.selectedItems.subscribe(
                SearchResultMapper(
                    this,
                    model,
                    2
                )
            )
        )
    }

    override fun unbind() {
        super.unbind()

        this.disposables.clear()
    }

    var isUsingSelectionFrame = false
        set(usingSelectionFrame) {
            field = usingSelectionFrame

            // Padding is 2dp per side when the frame is used, for example 4px at density 2.0, and
            // 0 otherwise.
            val frameOffset =
                if (usingSelectionFrame) (2 * DeviceUtils.density).toInt() else DEFAULT_VALUE
            findViewById<View>(R.id.thumbnail_frame).setPadding(
                frameOffset,
                frameOffset,
                frameOffset,
                frameOffset
            )
        }

    /**
     * This runs after ThumbnailView's constructor, so root_view and date must already be in the
     * view tree by then, or the non-null casts throw.
     */
    init {
        if (DeviceUtils.isTabletLayout()) {
            (findViewById<View>(R.id.root_view) as LinearLayout).gravity = Gravity.LEFT
        }

        (findViewById<View>(R.id.date) as TextView).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.bookmark_thumbnail_date_size).toFloat()
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
