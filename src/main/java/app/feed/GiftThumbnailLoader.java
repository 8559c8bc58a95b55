/*
 * Serves as the thumbnail view's loader. For each load call it builds IssueThumbnailParams from
 * the gifted issue's info and loads the result into the given image view.
 */
package app.feed;

import android.widget.ImageView;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.thumbnail.NewspaperThumbnailView;

import image.loader.IssueThumbnailParams;

/**
 * Loads the cover of a gifted issue into the gift card's thumbnail; the cover is requested at
 * width when that is set, else at the cell width.
 */
public final class GiftThumbnailLoader implements NewspaperThumbnailView.Loader {
    public final GiftCardViewHolder holder;
    public final NewspaperInfo newspaper;
    /**
     * Zero, the default, means the width the view passes in is used.
     */
    public int width;

    public GiftThumbnailLoader(GiftCardViewHolder holder, NewspaperInfo newspaper) {
        this.holder = holder;
        this.newspaper = newspaper;
    }

    @Override
    public void load(NewspaperThumbnailView view, ImageView image, int width, int height) {
        IssueThumbnailParams params = new IssueThumbnailParams(newspaper);
        // Example: this.width 0 with a view width of 240 requests 240, while this.width 320
        // requests 320 whatever the view passes. height is not used.
        params.loadThumbnail(image, this.width > 0 ? this.width : width).into(image);
    }
}
