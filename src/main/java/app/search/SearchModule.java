/*
 * javax.inject provider of SearchViewModel whose one shared instance lives in a nested holder
 * class, so it is created on first access to InstanceHolder.
 */
package app.search;

import javax.inject.Provider;

/**
 * Supplier that returns a new SearchViewModel on every get(); only the factory itself is shared.
 */
public final class SearchModule implements Provider<SearchViewModel> {
    public static final class InstanceHolder {

        public static final SearchModule INSTANCE = new SearchModule();
    }

    @Override
    public final SearchViewModel get() {
        return new SearchViewModel();
    }
}
