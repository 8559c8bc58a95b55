/*
 * Grid variant of the downloaded-publications view. setupLayout, called from the base constructor,
 * inflates a grid list whose column count comes from resources. loadPublications pads the list,
 * attaches a DownloadsAdapter and streams library items sized for one grid cell into
 * DownloadedExpandedConsumer on the io scheduler. The base class clears the shared subscription on
 * detach.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.magnoliabn2.android.R
import decoration.GridSpacingDecoration
import app.util.DeviceUtils
import app.downloads.DownloadedExpandedConsumer
import app.library4.MyLibraryViewModel
import io.reactivex.schedulers.Schedulers

class DownloadedExpandedView(context: Context, attributeSet: AttributeSet?) :
    DownloadedView(context, attributeSet) {

    /**
     * Written by setupLayout during the base constructor; used as the divisor for the cell width.
     */
    var columnCount: Int = 0

    /**
     * Replaces the base setup entirely, so the base padding, cached list height and
     * thumbnailHeight are not applied here.
     */
    override fun setupLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.my_library_view_expanded, this)

        val outValue = TypedValue()
        resources.getValue(R.integer.download_expanded_view_cols, outValue, true)
        columnCount = outValue.data

        val layoutManager = GridLayoutManager(context, columnCount)

        findViewById<RecyclerView>(R.id.downloads_recycler_view).apply {
            setLayoutManager(layoutManager)
            addItemDecoration(
                GridSpacingDecoration(
                    resources.getDimension(R.dimen.keyline_1).toInt()
                )
            )
        }
    }

    override fun loadPublications(model: MyLibraryViewModel) {
        val size = DeviceUtils.screenSize(context)

        val isTablet = DeviceUtils.isTablet()
        val marginConstant = if (isTablet) 40 else 20
        val leftMargin = (marginConstant * DeviceUtils.DP).toInt()

        val topMarginConstant = if (isTablet) 12 else 20
        val topMargin = (topMarginConstant * DeviceUtils.DP).toInt()

        val adapter = DownloadsAdapter(
            model,
            subscription
        )
        adapter.setHasStableIds(true)

        findViewById<RecyclerView>(R.id.downloads_recycler_view).apply {
            setPadding(leftMargin, topMargin, NO_OFFSET, NO_OFFSET)
            setClipToPadding(false)
            setAdapter(adapter)
        }

        // Screen width minus the side navigation bar, split per column, minus the keyline gap and
        // the left padding; with width 1200, bar 80, 4 columns, keyline 16 and padding 40: 1120 /
        // 4 = 280, and 280 minus 56 gives 224.
        val thumbnailSize =
            ((size.x - resources.getDimension(R.dimen.nav_bar_side_fixed_size)) / columnCount).toInt() -
                    resources.getDimension(R.dimen.keyline_1).toInt() -
                    leftMargin


        subscription.add(
            model.loadLibraryItems(thumbnailSize, size.x, size.y)
                .subscribeOn(Schedulers.io())
                .subscribe(DownloadedExpandedConsumer(this, adapter))
        )
    }

    companion object {
        const val NO_OFFSET = 0
    }
}
