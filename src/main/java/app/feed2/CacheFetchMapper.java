/*
 * Decides how HomeFeedProvider continues after checking the stored home feed token. A JSON null
 * response drops both cache files, the stored token and the in-memory item and article lists, then
 * refetches from an empty token. Any other response makes the checked token the tail token, marks
 * a pending load and serves the cached page. If reading the cache fails, ErrorFallback takes over.
 */
package app.feed2;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.List;

import app.di3.AppComponent;

import io.reactivex.functions.Function;

import homefeed.Item;

import io.reactivex.Observable;

public final class CacheFetchMapper
        implements Function {

    @Override
    public final Object apply(Object obj)
    {
        JsonElement element = (JsonElement) obj;
        Observable<List<Item>> result;
        if (element == JsonNull.INSTANCE) {
            // the cached token is no longer valid: drop everything cached
            AppComponent.getInstance().context.deleteFile("homefeed_cache");
            AppComponent.getInstance().context.deleteFile("related_stories_cache");
            AppComponent.getInstance().getUser().setLastHomeFeedToken("");
            provider.items.clear();
            provider.articles.clear();
            result = provider.fetchPage(page, "", append);
        } else {
            provider.tailToken = token;
            provider.hasPendingLoad = true;
            Observable cached = provider.fetchFromCache(page);
            ErrorFallback fallback = new ErrorFallback(provider, page, collectionId, append);
            result = new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(cached, fallback, false);
        }
        return result;
    }

    public final HomeFeedProvider provider;
    public final int page;
    public final boolean append;
    public final String token;
    public final String collectionId;


    /**
     * In loadFirstPage, s is the stored home feed token and s1 is the article token; s1 is the
     * token ErrorFallback retries with.
     */
    public CacheFetchMapper(HomeFeedProvider homefeedprovider, int i, boolean flag1,
                            String s, String s1) {
        provider = homefeedprovider;
        page = i;
        append = flag1;
        token = s;
        collectionId = s1;
    }
}
