/*
 * Click handler that passes the item's homeFeedSection to the listener. It reads the field at
 * click time, not when the handler is built, so the section held then is the one opened.
 */
package articlemenu;

import android.view.View;

import homefeed.HomeFeedSectionItem;
import app.feed4.FeedActionListener;

/**
 * Click handler of a feed item that leads on to its section: the listener opens the item's
 * section.
 */
public final class FeedItemClickListener implements View.OnClickListener {
    public final FeedActionListener listener;
    public final HomeFeedSectionItem item;
    public final int kind;

    public FeedItemClickListener(FeedActionListener listener, HomeFeedSectionItem item, int kind) {
        this.listener = listener;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.listener.onSectionSelected(this.item.homeFeedSection);
    }
}
