/*
 * Holder for feed positions that show only their inflated layout: both bind overrides are empty,
 * so neither binding nor recycling changes the view, and the raw CardViewHolder type accepts any
 * item.
 */
package app.feed;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;

import app.feed4.FeedActionListener;
import app.articlemenu.ArticleSource2;
import homefeed.Item;
import pages.PageStore;
import app.seltanix.scroll.PageSizeSelector;

public final class PlaceholderViewHolder extends CardViewHolder {
    public final static int viewType = 0;

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind() {
    }

    @Override
    public void bind(Service service, Item item, FeedActionListener listener,
            PageStore pageStore, PageSizeSelector sizeSelector, ArticleSource2 source) {
    }
}
