/*
 * Flow adapter for the home feed that passes its collaborators to BaseFlowAdapter and then
 * attaches itself to the grid's span lookup.
 */
package controller;

import app.articlemenu.ArticleSource2;
import app.collections.ui.BaseFlowAdapter;
import app.feed2.FeedProvider;
import app.feed4.FeedActionListener;
import app.grid.ItemSpanLookup;
import app.seltanix.scroll.PageSizeSelector;
import layout.FlowLayoutManager;

/**
 * The home feed's flow adapter: it loads the feed on creation and gives the grid each row's span.
 */
public class HomeFeedFeatureController extends BaseFlowAdapter {

    public HomeFeedFeatureController(FeedProvider provider, FeedActionListener listener, PageSizeSelector pageSizeSelector,
                                     FlowLayoutManager layoutManager, ArticleSource2 mode, Runnable onLoaded) {
        super(provider, listener, null, pageSizeSelector, mode, onLoaded);
        // ItemSpanLookup receives this adapter, so the layout manager asks it, item by item, how
        // many columns each one spans.
        layoutManager.setSpanSizeLookup(new ItemSpanLookup(this));
    }
}
