/*
 * Feed view holder for spacer items that holds only a text view and clears its text on each bind,
 * so a recycled view never shows text from an earlier item; the no-argument recycle hook does
 * nothing.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import app.feed4.FeedActionListener;
import app.articlemenu.ArticleSource2;
import homefeed.SpacerItem;
import pages.PageStore;
import app.seltanix.scroll.PageSizeSelector;

public final class BlankTextViewHolder extends CardViewHolder<SpacerItem> {
    public final static int viewType = 0;
    public TextView textView;

    public BlankTextViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.text);
    }

    @Override
    public void bind(Service service, SpacerItem item, FeedActionListener listener, PageStore pages,
                     PageSizeSelector layout, ArticleSource2 source) {
        this.textView.setText(null);
    }

    @Override
    public void bind() {
    }
}
