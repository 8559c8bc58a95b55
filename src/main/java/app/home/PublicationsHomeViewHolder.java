/*
 * Adapts the publications home view to the feed's card holder contract: the view itself is the
 * card's item view and is kept in homeView so unbind can reach it.
 */
package app.home;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.home.view.PublicationsHomeView;

import app.articlemenu.ArticleSource2;
import app.feed.CardViewHolder;
import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import homefeed.Item;
import pages.PageStore;

/**
 * Feed card holding the home publications carousel (the special item, view type 16).
 */
public final class PublicationsHomeViewHolder extends CardViewHolder<Item> {
    public final PublicationsHomeView homeView;

    public PublicationsHomeViewHolder(PublicationsHomeView homeView) {
        super(homeView);
        this.homeView = homeView;
    }

    /**
     * Every argument is ignored, so binding the same holder to another item changes nothing on
     * screen.
     */
    @Override
    public void bind(Service service, Item item, FeedActionListener feedActionListener,
                     PageStore pageStore, PageSizeSelector pageSizeSelector, ArticleSource2 contentSource) {
        // The special item carries no publications of its own; the carousel keeps what it shows.
    }

    @Override
    public void unbind() {
        // The holder hands its cleanup to the view's clearSubscriptions; bind adds nothing, so
        // this is its only lifecycle work.
        homeView.clearSubscriptions();
    }
}
