/*
 * Carries five objects that were built elsewhere and exposes them as public final fields for the
 * providers that read them. It creates nothing itself and checks nothing.
 */
package app.di3;

import app.core.DataRepository;
import app.core.ServiceRepository;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;

/**
 * Supplies the already built services, device info, database, configuration and user settings.
 */
public final class HelperModule {
    public final ServiceRepository serviceManager;
    public final DeviceIdProvider generalInfo;
    public final DataRepository databaseHelper;
    public final AppConfiguration appConfiguration;
    public final AppPreferences userSettings;

    /**
     * Each argument is stored as passed; a null is accepted and only surfaces when a reader
     * dereferences that field.
     */
    public HelperModule(ServiceRepository serviceManager, DeviceIdProvider generalInfo, DataRepository databaseHelper,
                        AppConfiguration appConfiguration, AppPreferences userSettings) {
        this.serviceManager = serviceManager;
        this.generalInfo = generalInfo;
        this.databaseHelper = databaseHelper;
        this.appConfiguration = appConfiguration;
        this.userSettings = userSettings;
    }
}
