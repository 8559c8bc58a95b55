/*
 * A value object built once its state is complete: the constructor takes ten modules and keeps
 * each in a public final field for later lookups. Nothing is derived or validated here.
 */
package app.di3;

import app.util.AppUtils;
import app.util.CacheModule;
import app.util.GridSpanHelper;
import app.util.ServiceHelpers;
import app.util.StorageModule;

/**
 * The component built from a filled ComponentState; it keeps the modules it was built from.
 */
public final class StateComponent implements ComponentLocator {
    public final ContextModule contextModule;
    public final AppUtils prefs;
    public final StorageModule storage;
    public final DualNumberPair args;
    public final NavigationModule dataModule;
    public final HelperModule helper;
    public final GridSpanHelper navigator;
    public final CacheModule cache;
    public final ServiceHelpers clock;
    /**
     * Has the same type as cache, so only position tells the two apart.
     */
    public final CacheModule fallbackCache;

    /**
     * Everything is stored as passed, nulls included. Because cache and fallbackCache share a
     * type, swapping those two arguments still compiles and silently exchanges their roles.
     */
    public StateComponent(ContextModule contextModule, AppUtils prefs, StorageModule storage, DualNumberPair args,
                          NavigationModule dataModule, HelperModule helper, GridSpanHelper navigator, CacheModule cache,
                          ServiceHelpers clock, CacheModule fallbackCache) {
        this.contextModule = contextModule;
        this.prefs = prefs;
        this.storage = storage;
        this.args = args;
        this.dataModule = dataModule;
        this.helper = helper;
        this.navigator = navigator;
        this.cache = cache;
        this.clock = clock;
        this.fallbackCache = fallbackCache;
    }
}
