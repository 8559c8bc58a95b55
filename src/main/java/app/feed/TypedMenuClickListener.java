/*
 * Click handler for a section header that casts the feed listener to ExtendedFeedActionListener
 * and calls showDate with the item type, the header's title container and two null arguments. The
 * listener given at construction must implement the extended interface, otherwise the cast throws
 * ClassCastException when the view is clicked.
 */
package app.feed;

import android.view.View;

import app.feed4.ExtendedFeedActionListener;
import app.feed4.FeedActionListener;
import homefeed.TypedItem;

public final class TypedMenuClickListener implements View.OnClickListener {
    public final FeedActionListener listener;
    public final TypedItem.ItemType type;
    public final SectionHeaderViewHolder owner;

    public TypedMenuClickListener(FeedActionListener listener, TypedItem.ItemType type,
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
        ((ExtendedFeedActionListener) feedActionListener)
                .showDate(itemType, sectionHeaderViewHolder.titleContainer, null, null);
    }
}
