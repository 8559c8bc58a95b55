/*
 * Holder for spacer rows in the feed: both bind overrides do nothing, so the inflated layout is
 * shown as it is and recycling does not run the base class's unbind.
 */
package app.feed;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;

import app.feed4.FeedActionListener;
import app.articlemenu.ArticleSource2;
import homefeed.Item;
import pages.PageStore;
import app.seltanix.scroll.PageSizeSelector;

public final class SpacerViewHolder extends CardViewHolder {
    public final static int viewType = 0;

    public SpacerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Service service, Item item, FeedActionListener listener, PageStore pages, PageSizeSelector layout, ArticleSource2 source) {
    }

    @Override
    public void bind() {
    }
}
