/*
 * Click handler for a section header that casts the feed listener to ExtendedFeedActionListener
 * and calls hideView with the item type and the header's image view, both captured at
 * construction. The listener must implement that extended interface, otherwise the cast throws
 * ClassCastException on click.
 */
package app.feed;

import android.view.View;

import app.feed4.ExtendedFeedActionListener;
import app.feed4.FeedActionListener;
import homefeed.TypedItem;

public final class TypedClickListener implements View.OnClickListener {
    public final FeedActionListener listener;
    public final TypedItem.ItemType type;
    public final SectionHeaderViewHolder owner;

    public TypedClickListener(FeedActionListener listener, TypedItem.ItemType type,
                              SectionHeaderViewHolder owner) {
        this.listener = listener;
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FeedActionListener feedActionListener = this.listener;
        TypedItem.ItemType itemType = this.type;
        SectionHeaderViewHolder sectionHeaderViewHolder = this.owner;
        ((ExtendedFeedActionListener) feedActionListener).hideView(itemType, sectionHeaderViewHolder.imageView);
    }
}
