/*
 * Receives the thumbnail base URL for a newspaper card and starts the Glide loads for its cover.
 * When the card's bounds are still unknown, it first loads a tiny preview into a CardImageTarget,
 * which only sizes the card. It then requests the full cover, with a medium-size thumbnail shown
 * meanwhile, into an AnimatedImageTarget. Both targets are stored on the holder so that bind() and
 * loadCover can clear them later.
 */
package app.feed;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import image.loader.IssueThumbnailParams;
import app.thumbnail.GlideConfig;
import app.thumbnail.ThumbnailKey;
import app.util.ExpiryHelper;

public final class ImageLoadConsumer implements Consumer {
    public final NewspaperCardViewHolder holder;
    public final Context context;
    public final IssueThumbnailParams options;
    public final boolean animated;

    public ImageLoadConsumer(NewspaperCardViewHolder holder, Context context,
            IssueThumbnailParams issueThumbnailParams, boolean animated) {
        this.holder = holder;
        this.context = context;
        this.options = issueThumbnailParams;
        this.animated = animated;
    }

    @Override
    public final void accept(Object obj) {
        NewspaperCardViewHolder holder = this.holder;
        Context context = this.context;
        IssueThumbnailParams options = this.options;
        boolean animated = this.animated;
        String thumbnailUrl = (String) obj;

        // An empty or null URL starts no load and leaves any earlier targets in place.
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            // The previous preview target is cleared first, so a late result from it does not
            // resize the card.
            GlideConfig.clearTarget(context, holder.imageTarget);
            holder.imageTarget = null;
            // Stays null when the bounds are already known; the medium thumbnail key is only built
            // in the branch below.
            com.bumptech.glide.load.model.GlideUrl mediumKey = null;
            // Without known bounds, a tiny preview is loaded first to measure the cover
            if (holder.bounds.width() == 0) {
                // The options are cloned so that the preview sample sizes do not change the
                // full-size parameters used further down.
                IssueThumbnailParams lowQuality = (IssueThumbnailParams) options.clone();
                lowQuality.sampleSize = ExpiryHelper.nearestSize(1);
                com.bumptech.glide.RequestBuilder a2 = com.bumptech.glide.Glide.with(context)
                        .load(ThumbnailKey.create(thumbnailUrl, lowQuality.getUrlParams()));
                holder.imageTarget = new CardImageTarget(holder);
                a2.into(holder.imageTarget);

                // The same clone is reused for the medium thumbnail key after the preview request
                // has been started.
                lowQuality.sampleSize = ExpiryHelper.nearestSize(80);
                mediumKey = ThumbnailKey.create(thumbnailUrl, lowQuality.getUrlParams());
            }

            com.bumptech.glide.RequestBuilder requestFinal = com.bumptech.glide.Glide.with(context)
                    .load(ThumbnailKey.create(thumbnailUrl, options.getUrlParams()))
                    .thumbnail(com.bumptech.glide.Glide.with(context).load(mediumKey));

            holder.drawableTarget = new AnimatedImageTarget(holder, animated);
            requestFinal.into(holder.drawableTarget);
        }
    }
}
