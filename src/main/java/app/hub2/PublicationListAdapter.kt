/*
 * Shows hub publications as list rows with small square thumbnails instead of grid cells. It
 * reuses an existing HubItemAdapter's configuration, and only Publication items get the list
 * layout; all other items are bound by the parent class.
 */
package app.hub2

import android.view.ViewGroup
import app.catalog3.Publication
import app.download2.BitmapCopyThumbnailTask
import app.util.DeviceUtils
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationListItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

/**
 * Copies the URL, page size, subscription, mode and book helpers from the given adapter, with
 * fullHeight turned off.
 */
class PublicationListAdapter(catalog: HubItemAdapter) :
    HubItemAdapter(
        baseUrl = catalog.baseUrl,
        pageSize = catalog.pageSize,
        fullHeight = false,
        subscription = catalog.subscription,
        mode = catalog.mode,
        openBookHelper = catalog.openBookHelper,
        bookRepository = catalog.bookRepository
    ) {

    override fun onBindViewHolder(holder: ThumbnailHolder, position: Int) {
        val item = getItem(position)
        if (item is HubItemView.Publication) {
            (holder.itemView as PublicationListItemView)
                .bindModel(createCellModel(item.firstItem().newspaper))
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Thumbnails are 80 dp squares; at density 3 that is 240 by 240 pixels.
     */
    override fun createCellModel(newspaper: Publication): BitmapCopyThumbnailTask {
        return BitmapCopyThumbnailTask(
            newspaper, subscription, baseUrl,
            (DeviceUtils.density * 80).toInt(), (DeviceUtils.density * 80).toInt(), showTitle, showDate
        )
    }

    override fun createThumbnailView(parent: ViewGroup): ThumbnailView = PublicationListItemView(parent.context, null)
}
