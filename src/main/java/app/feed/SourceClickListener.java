/*
 * When a text card's label is clicked, asks the feed listener to show the date details for that
 * card, passing the item type, the label view as anchor, the subtitle and the date.
 */
package app.feed;

import android.view.View;

import app.feed4.ExtendedFeedActionListener;
import app.feed4.FeedActionListener;
import homefeed.DatedItem;
import homefeed.TypedItem;
import kotlin.jvm.internal.Intrinsics;

public final class SourceClickListener implements View.OnClickListener {
    public final FeedActionListener listener;
    public final TypedItem model;
    public final TextCardViewHolder holder;

    public SourceClickListener(FeedActionListener feedActionListener, TypedItem typedItem, TextCardViewHolder textCardViewHolder) {
        this.listener = feedActionListener;
        this.model = typedItem;
        this.holder = textCardViewHolder;
    }

    @Override
    public final void onClick(View view) {
        FeedActionListener listener = this.listener;
        TypedItem model = this.model;
        TextCardViewHolder this_run = this.holder;
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(model, "$model");
        // Both casts below are unchecked: the listener must be an ExtendedFeedActionListener and
        // the model a DatedItem. TextCardViewHolder attaches this listener only for DatedItem
        // models, so the model cast holds there.
        Intrinsics.checkNotNullParameter(this_run, "this$0");
        ((ExtendedFeedActionListener) listener).showDate(model.type, this_run.labelView, ((DatedItem) model).subtitle, ((DatedItem) model).date);
    }
}
