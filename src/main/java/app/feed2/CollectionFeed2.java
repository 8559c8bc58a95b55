package app.feed2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import app.catalog3.CallbackDispatcher;
import app.di3.AppComponent;
import app.seltanix.scroll.PageSizeSelector;
import homefeed.Item;

/**
 * A user's collection, loaded page by page from its items endpoint.
 */
public class CollectionFeed2 extends FeedProvider {

    public final Collection collection;
    public final String profileId;
    public final boolean keepRaw;
    public final boolean useContentProxy;

    /**
     * Always true; nothing in this class clears it.
     */
    public final boolean canLoadMore;

    public PageSizeSelector layoutManager;
    public boolean loading;
    /** Set once a page comes back empty: the collection has no more items. */
    public boolean endReached;

    /**
     * Empty asks for the first page; reset returns here.
     */
    public String startToken = "";

    public CollectionFeed2(Service catalog, String clientId, Collection collection) {
        this(catalog, clientId, collection, true, false);
    }

    public CollectionFeed2(Service catalog, String clientId, Collection collection,
                           boolean useContentProxy, boolean keepRaw) {
        super(catalog);

        this.profileId = clientId;
        this.collection = collection;
        this.useContentProxy = useContentProxy;
        this.keepRaw = keepRaw;

        canLoadMore = true;
        layoutManager = AppComponent.getInstance().graph.editionLayoutFactory.get();
    }

    public boolean canLoadMore() {
        return this.canLoadMore && !endReached;
    }

    /** Whether an empty page shows the empty placeholder: only while nothing is loaded yet. */
    public boolean showsEmptyItem() {
        return items.isEmpty();
    }

    /** Parses one page of the collection's items. */
    public io.reactivex.Single<List<Item>> parseItems(com.google.gson.JsonArray array) {
        return parseWithDefaults(array);
    }

    @Override
    public final void reset() {
        // The token and the end flag are cleared; loading and layoutManager keep their values.
        startToken = "";
        endReached = false;
    }

    @Override
    public final String getSectionName() {
        return "bookmarks";
    }

    @Override
    public final boolean hasMore() {
        // True while a page loads and once an empty page ended the collection: no more to load.
        return loading || endReached;
    }

    @Override
    public final HashMap<String, String> createParams() {
        kotlin.Pair[] params = new kotlin.Pair[1];
        params[0] = new kotlin.Pair<>("socialProfileId", profileId);
        return kotlin.collections.MapsKt.hashMapOf(params);
    }

    @Override
    public final io.reactivex.Observable<List<Item>> createSource() {
        // A null collection gives a null id, which URLEncoder.encode rejects, so a collection must
        // be set before loading.
        String collectionId = collection != null ? collection.id : null;
        RestRequest request = new RestRequest(app.core.Services.getDefaultService(),
                "users/" + URLEncoder.encode(String.valueOf(profileId))
                        + "/collections/" + URLEncoder.encode(collectionId) + "/items");
        // The query always says "true", while the request flag follows the constructor argument.
        request.addParam("useContentProxy", "true");
        request.addParam("startToken", startToken);
        request.addParam("limit", "18");
        request.useContentProxy = useContentProxy;
        io.reactivex.Single source = request.execute().onTerminateDetach().observeOn(io.reactivex.schedulers.Schedulers.computation());
        return new io.reactivex.internal.operators.mixed.SingleFlatMapObservable<>(source, new CallbackDispatcher(this, 2));
    }

    @Override
    public final io.reactivex.Observable<List<Item>> fillTranslations(List<Item> items) {
        // After translations are filled, blocks go through layout and prefetch when online.
        return super.fillTranslations(items)
                .flatMap(new FlowBlocksMapper(items, this));
    }

}
