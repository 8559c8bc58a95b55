/*
 * Loads the home ("topnews") feed page by page and keeps a JSON copy in private files.
 * loadFirstPage picks the path: offline it reads the file cache. With no items yet and a stored
 * home feed token, it first checks that token and lets CacheFetchMapper choose between the cache
 * and a fresh fetch; otherwise fetchPage requests 20 items. createItems pages from headToken with
 * direction -1, and createSource pages from tailToken with direction 1. hasPendingLoad, the tokens
 * and the section fields carry state between calls until reset clears them, while refreshed
 * survives reset.
 */
package app.feed2;

import app.core.Services;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import app.core.NetworkUtils;
import app.di3.AppComponent;
import app.seltanix.scroll.PageSizeSelector;
import app.service2.HomefeedRequests;
import app.service2.UrlExtractor;

import homefeed.Item;

import streams.StreamUtils;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.Single;
import android.content.Context;

public final class HomeFeedProvider extends SectionProvider {

    public HomeFeedProvider(String sourceId) {
        super(Services.getDefaultService());
        this.sourceId = sourceId;
        repository = AppComponent.getInstance().graph.pageSizeSelectorProvider.get();
     }

    /**
     * Merges a new array into the cache file chosen by cacheType: 0 means homefeed_cache, any
     * other value means related_stories_cache. Operation 1 appends the new items after the old
     * ones, and any other value puts them before. With old [a,b] and new [c], operation 1 writes
     * [a,b,c] and operation -1 writes [c,a,b]. A missing or unreadable file leaves just the new
     * array.
     */
    public final void writeCache(JsonArray article, int operation, int cacheType) throws IOException {
        String key = cacheType == 0 ? "homefeed_cache" : "related_stories_cache";
        FileInputStream inputStream;
        try {
            // Opening fails when the file does not exist yet; that case is logged and treated as
            // an empty cache.
            inputStream = AppComponent.getInstance().context.openFileInput(key);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            inputStream = null;
        }
        JsonArray merged = new JsonArray();
        if (inputStream != null) {
            // The existing content must be a JSON array; anything else throws from here out of
            // writeCache.
            JsonArray array = new JsonParser().parse(StreamUtils.readFully(inputStream).toString()).getAsJsonArray();
            if (operation == 1) array.addAll(article); else {
                merged = new JsonArray();
                merged.addAll(article);
            }
            merged.addAll(array);
        } else {
            merged.addAll(article);
        }
        // MODE_PRIVATE without append replaces the whole file with the merged array.
        FileOutputStream outputStream = AppComponent.getInstance().context.openFileOutput(key, Context.MODE_PRIVATE);
        outputStream.write(merged.toString().getBytes());
        outputStream.close();
    }

    public final Observable<List<Item>> loadFirstPage(
        int direction, String articleToken, boolean hasHeader) 
    {
        // Offline, the file cache is the only source, whatever token is passed.
        if ( !NetworkUtils.isConnected()) return fetchFromCache(direction);

        // The stored token check only runs while the feed has no items, so later pages skip it.
        if (items.isEmpty()) {
            String homeFeedToken = AppComponent.getInstance().getUser()
                    .preferences.getString("last_home_feed_token", null);
            if (homeFeedToken != null) {
                 // This request sends the stored token with page size 0. Any failure is mapped by
                 // UrlExtractor.NULL_JSON before CacheFetchMapper inspects the result.
                 return
                     HomefeedRequests.fetchHomefeedItems(
                        direction,
                        homeFeedToken,
                        sourceId,
                        0,
                        hasHeader
                    ).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .onErrorReturn((io.reactivex.functions.Function) UrlExtractor.NULL_JSON)
                        .flatMapObservable(
                            new CacheFetchMapper(
                                this,
                                direction,
                                hasHeader,
                                homeFeedToken,
                                articleToken
                            )
                        );
            }
        }
        // Also reached when items already exist or no token is stored.
        return fetchPage(direction, articleToken, hasHeader);
    }

    public final Observable<List<Item>> fetchPage(
        int direction, String articleToken, boolean hasHeader) 
    {
        // Network work runs on the io scheduler and results arrive on computation.
        // onTerminateDetach drops the references between stages once the request ends.
        Single request = HomefeedRequests.fetchHomefeedItems(
                direction, articleToken, sourceId, 20, hasHeader
        ).onTerminateDetach().subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        HomeFeedMapper mapper = new HomeFeedMapper(this, direction);
        io.reactivex.internal.operators.mixed.SingleFlatMapObservable mapped = new io.reactivex.internal.operators.mixed.SingleFlatMapObservable<>(request, mapper);
        HomeFeedErrorHandler errorHandler = new HomeFeedErrorHandler(this, direction);
        // An error from the request or the mapping is replaced with the value HomeFeedErrorHandler
        // returns for it.
        return new io.reactivex.internal.operators.observable.ObservableOnErrorReturn<>(mapped, errorHandler);
    }

    public final Observable<List<Item>> fetchFromCache(int direction) {
        // HomeFeedCacheReader runs on the subscribing thread; only RelatedStoriesMapper runs on
        // computation.
        return Single.fromCallable(HomeFeedCacheReader.INSTANCE) 
                .observeOn(Schedulers.computation())
                .flatMapObservable(new RelatedStoriesMapper(this, direction));
    }

    @Override
    public final void notifyCallback(JsonArray article, int operation, int cacheType) {
        try {
            writeCache(article, operation, cacheType);
        } catch (IOException e) {
            timber.log.Timber.e(e);
        }
    }

    @Override
    public final void reset() {
        hasPendingLoad = false;
        headToken = null;
        tailToken = null;
        firstSection = null;
        bottomSection = null;
        topSection = null;
    }

    @Override
    public final Observable<List<Item>> createItems() {
        return  
            loadFirstPage( -1, headToken, false);
    }

    @Override
    public final Observable<List<Item>> createSource() {
        return  
            loadFirstPage( 1, tailToken, false);
    }

    @Override
    public final HashMap<String, String> createParams() {
        return new DefaultFeedParams();
    }

    public boolean refreshed;

    @Override
    public final String getSectionName() {
        return "topnews";
    }

    public String sourceId;

    public HomeFeedSection bottomSection;

    public HomeFeedSection topSection;

    @Override
    public final boolean hasMore() {
        // Reads as (offline and refreshed) or hasPendingLoad; refreshed is set by ItemsExtractor.
        return !NetworkUtils.isConnected() && refreshed || hasPendingLoad;
    }

    public boolean hasPendingLoad;

    public PageSizeSelector repository;

    public String headToken;

    public String tailToken;

    public HomeFeedSection firstSection;

    @Override
    public final Observable<List<Item>> fillTranslations(List<Item> loading) {
        // Each translated list then passes through ArticleSyncMapper together with the list given
        // here, which preloads covers when online.
        return super.fillTranslations(
            loading).flatMap(new ArticleSyncMapper(this, loading));
    }

}
