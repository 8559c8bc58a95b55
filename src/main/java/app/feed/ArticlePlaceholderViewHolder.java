/*
 * Card view holder that only looks up a show-more button. Binding and unbinding leave the card's
 * views as they are, so the card shows whatever its layout inflates.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import app.articlemenu.ArticleSource2;
import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import homefeed.Item;
import pages.PageStore;

public final class ArticlePlaceholderViewHolder extends CardViewHolder {
    public static final int showMoreType = 0;

    public TextView showMoreButton;

    public ArticlePlaceholderViewHolder(View view) {
        super(view);

        // The button is found in the inflated layout by id and exposed as a field for other code
        // to read; nothing in this class attaches a click listener to it.
        this.showMoreButton = view.findViewById(R.id.show_more_button);
    }

    @Override
    public void bind(
            Service service,
            Item item,
            FeedActionListener listener,
            PageStore pages,
            PageSizeSelector articlePreviewLayoutManager,
            ArticleSource2 mode) {

    }

    @Override
    public void unbind() {

    }
}
