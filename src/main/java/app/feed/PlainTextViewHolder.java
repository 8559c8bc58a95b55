/*
 * Shows a feed item's JSON text in a single TextView; bind casts the item to JsonItem, so any
 * other item type fails with ClassCastException, and unbind has nothing to release.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import app.articlemenu.ArticleSource2;
import app.feed4.FeedActionListener;
import homefeed.Item;
import homefeed.JsonItem;
import app.seltanix.scroll.PageSizeSelector;
import pages.PageStore;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

public final class PlainTextViewHolder extends CardViewHolder {
   public static final int VIEW_TYPE = 0;
   public TextView textView;

   public PlainTextViewHolder(View view) {
      super(view);
      // Looked up once here and reused on every bind.
      this.textView = (TextView)view.findViewById(R.id.text);
   }

   @Override
   public final void unbind() {
   }

   @Override
   public final void bind(Service service, Item item, FeedActionListener listener, PageStore pageStore, PageSizeSelector sizeSelector, ArticleSource2 articleSource) {
      this.textView.setText(((JsonItem)item).json);
   }
}
