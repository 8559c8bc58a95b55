/*
 * Lazy initializer that supplies the app component's subscriptions object, which
 * FeaturedSearchViewModel fetches on first use and casts to IssueRepository.
 */
package app.catalog5;

import app.di3.AppComponent;

public final class SearchServiceProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final SearchServiceProvider INSTANCE = new SearchServiceProvider();

    public SearchServiceProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppComponent.getInstance().getSubscriptions();
    }
}
