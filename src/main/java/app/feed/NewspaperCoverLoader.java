package app.feed;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import image.loader.IssueThumbnailParams;

/**
 * Thumbnail request for a gift card's newspaper cover. It loads into the holder's own item view
 * rather than the view passed to createBitmapRequest, with 80 as the size argument.
 */
public final class NewspaperCoverLoader extends IssueThumbnailParams {
    public final GiftCardViewHolder holder;

    public NewspaperCoverLoader(GiftCardViewHolder giftCardViewHolder, NewspaperInfo newspaperInfo) {
        super(newspaperInfo);
        this.holder = giftCardViewHolder;
    }

    @Override
    public final com.bumptech.glide.RequestBuilder createBitmapRequest(View view) {
        return loadThumbnail(this.holder.itemView, 80);
    }
}
