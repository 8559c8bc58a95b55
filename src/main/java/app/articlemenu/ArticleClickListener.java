/*
 * Runs one of two click actions, chosen by the type code given at construction; target and
 * argument are cast to match that code. Type 0 opens an article details view's gallery for a
 * catalog item. Any other type passes the clicked home-feed item's section to a feed action
 * listener. If the target or argument does not match the type, the cast throws a
 * ClassCastException when the click happens, not when the listener is built.
 */
package app.articlemenu;

import android.view.View;

import app.catalog.CatalogItem;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.feed4.FeedActionListener;

import homefeed.HomeFeedSectionItem;

public final class ArticleClickListener implements View.OnClickListener {

    public final Object target;
    public final Object argument;
    public final int type;

    public ArticleClickListener(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                ArticleDetailsView adv = (ArticleDetailsView) target;
                CatalogItem catalogItem = (CatalogItem) argument;
                adv.showGallery(catalogItem);
                break;
            }
            default: {
                FeedActionListener listener = (FeedActionListener) target;
                HomeFeedSectionItem model = (HomeFeedSectionItem) argument;
                listener.onSectionSelected(model.section);
                break;
            }
        }
    }
}
