/*
 * Plain mutable holder for module and helper references, with no logic of its own; every field
 * stays null until it is assigned.
 */
package app.di3;

import app.util.AppUtils;
import app.util.CacheModule;
import app.util.GridSpanHelper;
import app.util.ServiceHelpers;
import app.util.StorageModule;

public final class ComponentState {

    public DualNumberPair args;
    public ContextModule contextModule;

    public AppUtils prefs;
    public GridSpanHelper navigator;

    public CacheModule cache;
    public CacheModule fallbackCache;
    public StorageModule storage;

    public HelperModule helper;
    public NavigationModule dataModule;

    public ServiceHelpers clock;

    public ComponentState() {
    }

}
