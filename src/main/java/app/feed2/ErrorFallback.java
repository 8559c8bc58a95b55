/*
 * Error handler that drops the cached tail token, both on the provider and in the user's stored
 * home feed token. It then restarts with loadFirstPage using the original page, article token and
 * append flag, and ignores the error itself.
 */
package app.feed2;

import app.di3.AppComponent;

import io.reactivex.functions.Function;

public final class ErrorFallback
        implements Function {

    @Override
    public final Object apply(Object obj)
    {
        provider.tailToken = null;
        AppComponent.getInstance().getUser().setLastHomeFeedToken(null);
        return provider.loadFirstPage(page, token, append);
    }

    public final HomeFeedProvider provider;
    public final int page;
    public final String token;
    public final boolean append;


    public ErrorFallback(HomeFeedProvider homefeedprovider, int i, String s, boolean flag1) {
        provider = homefeedprovider;
        page = i;
        token = s;
        append = flag1;
    }
}
