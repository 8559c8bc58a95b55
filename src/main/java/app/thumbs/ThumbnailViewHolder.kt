/*
 * Binding a row just asks its NewspaperThumbnailView item view to refresh itself.
 */
package app.thumbs

import android.view.View
import app.ui.widgets.BaseViewHolder
import com.evsanor.pressreader.android.thumbnail.NewspaperThumbnailView

class ThumbnailViewHolder(itemView: View) : BaseViewHolder(itemView) {

    override fun bind() {
        (itemView as NewspaperThumbnailView).refresh()
    }
}
