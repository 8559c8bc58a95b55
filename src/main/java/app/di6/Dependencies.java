/*
 * Immutable bundle of values read by this package's provider factories, each of which returns one
 * field. AppGraph fills it from the merged component after null-checking all eight arguments, so
 * on that path the stored fields are non-null.
 */
package app.di6;

import app.auth.AuthorizationManager;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;

import app.core.ServiceRepository;

import app.books.ExternalSystemsManager;

import app.hotspot.HotspotManager;

import app.download.ResourceStore;

public final class Dependencies {

    public final AppPreferences userSettings;

    public final AppConfiguration appConfiguration;

    public final DeviceIdProvider generalInfo;

    public final ResourceStore resourceUrlDownloader;

    public final ServiceRepository serviceManager;

    public final ExternalSystemsManager clientConfigRepository;

    /**
     * Argument order must match the call in AppGraph, which passes the hotspot manager third and
     * the auth manager sixth.
     */
    public Dependencies(AppPreferences userSettings,
                        AppConfiguration appConfiguration,
                        HotspotManager hotspotManager,
                        DeviceIdProvider generalInfo,
                        ResourceStore resourceUrlDownloader,
                        AuthorizationManager deviceAuthorizationManager,
                        ServiceRepository serviceManager,
                        ExternalSystemsManager clientConfigRepository) {
        this.userSettings = userSettings;
        this.appConfiguration = appConfiguration;
        this.generalInfo = generalInfo;
        this.resourceUrlDownloader = resourceUrlDownloader;
        this.serviceManager = serviceManager;
        this.clientConfigRepository = clientConfigRepository;

    }
}
