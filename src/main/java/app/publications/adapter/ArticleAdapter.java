/*
 * Extends BaseFlowAdapter for an article feed. A private RssArticleAdapter draws the cards and
 * holds the click handler, while LoadedCallback marks the first load and signals itemUpdates.
 * Callers reach rows by position through getHolder and bindItem, and getFirstArticlePosition skips
 * leading rows that are not articles.
 */
package app.publications.adapter;

import app.articlemenu.ArticleSource2;
import app.catalog.Article;
import app.collections.ui.BaseFlowAdapter;
import app.feed.CardViewHolder;
import app.feed2.FeedProvider;
import app.feed3.FeedAdapter;
import app.feed3.RssArticleAdapter;
import app.feed4.ExtendedFeedActionListener;
import app.seltanix.scroll.PageSizeSelector;

import flow.FlowItem;
import homefeed.ArticleItem;

import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Article list of the home screen: its rows come from the feed provider and are drawn with the RSS
 * article cards; clicks on the home publication go to the click handler.
 */
public final class ArticleAdapter extends BaseFlowAdapter {
    /** Whether the list is laid out as a grid, as on tablets. */
    public final boolean grid;
    /** Supplies the cids of the channels the list is for. */
    public final Function0<?> selectedCids;
    /** Emits each time a page of rows has been loaded. */
    public final PublishSubject<Unit> itemUpdates = PublishSubject.create();
    /** True once the first page has been loaded. */
    public boolean initialLoaded;
    /** The row to bind again when its article changes. */
    public int position;
    /** Whether the list is shown in a single column (the column count is 1 or less). */
    public boolean singleColumn;
    /**
     * The same card factory is given to the superclass and kept here, so the click handler can be
     * read and replaced after construction.
     */
    private final RssArticleAdapter cardFactory;

    public ArticleAdapter(boolean grid, FeedProvider source, PageSizeSelector selector, ExtendedFeedActionListener listener,
            boolean executeQuery, Function0<?> selectedCids) {
        // A new RssArticleAdapter is created here so that one instance can go to both the
        // superclass and the field.
        this(grid, source, selector, listener, executeQuery, selectedCids, new RssArticleAdapter());
    }

    private ArticleAdapter(boolean grid, FeedProvider source, PageSizeSelector selector, ExtendedFeedActionListener listener,
            boolean executeQuery, Function0<?> selectedCids, RssArticleAdapter cardFactory) {
        // With executeQuery false the feed is not loaded when the adapter is built.
        super(source, cardFactory, listener, null, selector, ArticleSource2.SmartFlow, executeQuery, null, null, null);
        this.grid = grid;
        this.selectedCids = selectedCids;
        this.cardFactory = cardFactory;
        // The loaded callback is set only after the superclass constructor has returned and the
        // fields are assigned.
        setOnLoaded(new LoadedCallback(this));
    }

    public FeedAdapter.ViewClickListener getClickHandler() {
        return cardFactory.listener;
    }

    public void setClickHandler(FeedAdapter.ViewClickListener clickHandler) {
        // The handler lives on the card factory, not on this adapter, so the getter and setter
        // both work on the factory's field.
        cardFactory.listener = clickHandler;
    }

    /** The row at the position. */
    public FlowItem getHolder(int position) {
        // A public route to the superclass's getItemAt for callers outside the adapter.
        return getItemAt(position);
    }

    /** Binds the row at the position to the holder laid out for it. */
    public void bindItem(int position, CardViewHolder holder) {
        // Swaps the argument order into the superclass's onBindViewHolder(holder, position).
        onBindViewHolder(holder, position);
    }

    /** The position of the first article row; the list size when there is none. */
    public int getFirstArticlePosition() {
        // For example, rows [header, banner, article, article] give 2. Rows with no ArticleItem
        // give the list size, one past the last index, so callers must check the result before
        // indexing.
        int position = 0;
        for (FlowItem row : items) {
            // Only the type of the row's wrapped item is checked, and a null item never matches.
            if (row.item instanceof ArticleItem) {
                return position;
            }
            position++;
        }
        return position;
    }

    /**
     * Holds the adapter explicitly and runs each time the superclass reports a loaded page.
     * Setting initialLoaded before onNext means subscribers already see it as true, and it never
     * goes back to false.
     */
    static final class LoadedCallback implements Runnable {
        private final ArticleAdapter adapter;

        LoadedCallback(ArticleAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void run() {
            adapter.initialLoaded = true;
            adapter.itemUpdates.onNext(Unit.INSTANCE);
        }
    }
}
