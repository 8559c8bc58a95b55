/*
 * Holds the services handed out by the di4 providers. The constructor takes ten dependencies but
 * keeps only four of them as final fields. A null eventLogger or userSession is accepted here, but
 * it makes the get of ConfigProvider or SessionProvider throw later.
 */
package app.di4;

import app.hotspot.HotspotManager;

import app.auth.AuthorizationManager;

import kotlin.jvm.internal.Intrinsics;

import app.navigation.PageNavigator;

import app.netservice.ServerEnvironment;

import app.download.ResourceStore;

import app.core.ServiceRepository;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;

import analytics3.CompositeAnalyticsTracker;

public final class ServiceModule {

    public final AppPreferences eventLogger;

    public final AppConfiguration settings;

    public final CompositeAnalyticsTracker userSession;

    public final ServiceRepository dataStore;

    public ServiceModule(AppPreferences eventLogger, AppConfiguration prefStore,
                         CompositeAnalyticsTracker userSession, HotspotManager hotspotManager, DeviceIdProvider deviceIdProvider,
                         PageNavigator navigator, ServerEnvironment serviceMapper, ResourceStore resourceStore,
                         AuthorizationManager authManager, ServiceRepository dataStore) {
        // Of all the arguments, only serviceMapper is checked, and a null value for it throws at
        // once.
        Intrinsics.checkNotNullParameter(serviceMapper, "serviceMapper");
        this.eventLogger = eventLogger;
        this.settings = prefStore;
        this.userSession = userSession;
        this.dataStore = dataStore;
    }

}
