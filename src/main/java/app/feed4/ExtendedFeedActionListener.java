/*
 * Adds two view-level calls to the feed callbacks: hiding a view, and showing a string and date
 * for a typed feed item.
 */
package app.feed4;

import android.view.View;

import homefeed.TypedItem;

import java.util.Date;

public interface ExtendedFeedActionListener extends FeedActionListener {
    void hideView(TypedItem.ItemType itemType, View view);

    void showDate(TypedItem.ItemType itemType, View view, String str, Date date);
}
