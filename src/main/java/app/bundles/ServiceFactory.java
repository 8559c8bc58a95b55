/*
 * Supplies new objects from two injected providers. Kind 0, which create uses, builds a
 * BundleLoader from a Context and a ServiceCollectionCache; any other kind builds a
 * SearchViewModel from a FeaturedSearchViewModel and an AppConfiguration. Each get call constructs
 * a new instance.
 */
package app.bundles;

import android.content.Context;

import app.books.ServiceCollectionCache;
import app.catalog5.FeaturedSearchViewModel;
import app.welsavan.SearchViewModel;
import app.remoteconfig.AppConfiguration;
import javax.inject.Provider;

public final class ServiceFactory implements Provider {
    public final int kind;
    public final Provider p1;
    public final Provider p2;

    public static ServiceFactory create(Provider provider, Provider provider2) {
        return new ServiceFactory(provider, provider2, 0);
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // Both providers are resolved on every call, p1 before p2.
                Context context = (Context) this.p1.get();
                ServiceCollectionCache serviceCollectionCache = (ServiceCollectionCache) this.p2.get();
                return new BundleLoader(context, serviceCollectionCache);
            }
            default: {
                FeaturedSearchViewModel featuredSearchViewModel = (FeaturedSearchViewModel) this.p1.get();
                AppConfiguration appConfiguration = (AppConfiguration) this.p2.get();
                return new SearchViewModel(featuredSearchViewModel, appConfiguration);
            }
        }
    }

    public ServiceFactory(Provider provider, Provider provider2, int n) {
        this.kind = n;
        this.p1 = provider;
        this.p2 = provider2;
    }
}
