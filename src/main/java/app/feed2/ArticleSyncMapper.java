package app.feed2;

import java.util.List;

import bp.Function;

import app.core.NetworkUtils;

import yo.Observable;

import zo.AndroidSchedulers;

/**
 * With no network the list passes through unchanged; otherwise covers are preloaded and results
 * return on the main thread.
 */
public final class ArticleSyncMapper
        implements Function {

    @Override
    public final Object apply(Object obj)
    {
        List list = (List) obj;
        Observable result;
        if ( !NetworkUtils.isConnected())
        {
            result = Observable.m(list);
        } else {
            // CoverPreloader gets both the provider's items and this page's list.
            result = Observable.k(new CoverPreloader(provider, items, list)).t(AndroidSchedulers.a());
        }
        return result;
    }

    public final HomeFeedProvider provider;
    public final List items;

    public ArticleSyncMapper(HomeFeedProvider homefeedprovider, List list) {
        provider = homefeedprovider;
        items = list;
    }

}
