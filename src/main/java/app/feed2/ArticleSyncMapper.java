/*
 * Maps a loaded item list to an Observable. Offline, the list passes through unchanged. Online, a
 * CoverPreloader built from the provider, the stored items and the new list runs on the Android
 * main thread and supplies the result.
 */
package app.feed2;

import java.util.List;

import io.reactivex.functions.Function;

import app.core.NetworkUtils;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ArticleSyncMapper
        implements Function {

    @Override
    public final Object apply(Object obj)
    {
        List list = (List) obj;
        Observable result;
        if ( !NetworkUtils.isConnected())
        {
            result = Observable.just(list);
        } else {
            result = Observable.fromCallable(new CoverPreloader(provider, items, list)).subscribeOn(AndroidSchedulers.mainThread());
        }
        return result;
    }

    public final HomeFeedProvider provider;
    public final List items;

    /**
     * In HomeFeedProvider.fillTranslations, list is the list given to that call, while apply
     * receives what that call emitted.
     */
    public ArticleSyncMapper(HomeFeedProvider homefeedprovider, List list) {
        provider = homefeedprovider;
        items = list;
    }

}
