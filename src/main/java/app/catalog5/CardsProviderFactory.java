/*
 * One provider class that serves two bindings, chosen by kind. Kind 0 builds an AppboyCardsManager
 * from an Appboy provider and a CardMapper provider. Any other kind builds a HomeViewModel from an
 * analytics tracker provider and an ad provider.
 */
package app.catalog5;

import com.appboy.Appboy;

import factory.CardMapper;

import analytics3.CompositeAnalyticsTracker;

import ads.AdProvider;

import app.home.HomeViewModel;

public final class CardsProviderFactory implements javax.inject.Provider {

    /**
     * Any value other than 0 takes the HomeViewModel branch. The two providers must supply the
     * types that branch casts to, or get() throws ClassCastException.
     */
    public final int kind;

    public final javax.inject.Provider first;
    public final javax.inject.Provider second;

    public CardsProviderFactory(javax.inject.Provider first, javax.inject.Provider second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Each call creates a new instance from freshly resolved dependencies; nothing is cached.
     */
    @Override
    public Object get() {
        AppboyCardsManager manager;
        AdProvider adProvider;
        switch (kind) {

            case 0:
                Appboy appBoy = (Appboy) this.first.get();
                CardMapper mapper = (CardMapper) this.second.get();
                manager = new AppboyCardsManager(appBoy, mapper);
                return manager;
            default:
                CompositeAnalyticsTracker analyticsTracker = (CompositeAnalyticsTracker) this.first.get();
                adProvider = (AdProvider) this.second.get();
                return new HomeViewModel(analyticsTracker, adProvider);
        }
    }
}
