/*
 * Thumbnail for ordered issues that shows the image and download progress but hides the control
 * panel.
 */
package com.evsanor.pressreader.android.oem.publications.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import app.library.ThumbnailClickListener
import app.download2.NewspaperItem

class OrderThumbnailView(context: Context, attributeSet: AttributeSet?) :
    ThumbnailView(context, attributeSet) {

    /**
     * Binds the image, ties the progress view to the item's download action, hides the control
     * panel and routes taps on the whole view to a ThumbnailClickListener for this item.
     */
    override fun bindModel(hubItemView: NewspaperItem) {
        bindThumbnail(hubItemView)
        findViewById<DownloadProgressView>(R.id.download_progress).bind(hubItemView.buildDownloadAction())
        findViewById<View>(R.id.control_panel).visibility = GONE
        setOnClickListener(ThumbnailClickListener(hubItemView, this))
    }

    companion object {
        private const val NO_OFFSET = 0
    }

}
