/*
 * Glide target for the small preview cover: it uses only the drawable's intrinsic size, filling in
 * the card's still-empty bounds and re-laying out the card, and never displays the image.
 */
package app.feed;

import android.graphics.drawable.Drawable;

public final class CardImageTarget extends com.bumptech.glide.request.target.SimpleTarget {
    public final NewspaperCardViewHolder holder;

    public CardImageTarget(NewspaperCardViewHolder newspaperCardViewHolder) {
        this.holder = newspaperCardViewHolder;
    }

    @Override
    public void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        Drawable drawable = (Drawable) obj;
        // Bounds already set by an earlier load are kept as they are.
        if (this.holder.bounds.width() == 0 || this.holder.bounds.height() == 0) {
            this.holder.bounds.right = drawable.getIntrinsicWidth();
            this.holder.bounds.bottom = drawable.getIntrinsicHeight();
            this.holder.layoutCard();
        }
    }
}
