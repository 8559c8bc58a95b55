/*
 * Mutable holder whose eight public fields match AppComponentImpl's constructor arguments; every
 * field stays null until assigned, and nothing here checks them.
 */
package app.di6;

import app.di3.ContextModule;
import app.di3.DualNumberPair;
import app.di3.NavigationModule;

import app.util.AppUtils;
import app.util.StorageModule;
import app.util.GridSpanHelper;

public final class ComponentDependencies {
    public AppUtils utils;
    public Dependencies appConfig;
    public ContextModule dataSource;
    public modules.ServiceModule networkStatus;
    public DualNumberPair preferences;
    public GridSpanHelper resourceProvider;
    public NavigationModule router;
    public StorageModule settingsStore;
}
