/*
 * Immutable holder of the context, the device id provider and the service repository, fixed at
 * construction and exposed as public final fields.
 */
package banners;

import android.content.Context;

import app.core.ServiceRepository;
import app.remoteconfig.DeviceIdProvider;

/** The banner manager the data component provides, one per app, built on the app's services. */
public final class BannerManager {
    /**
     * The Context passed in is kept for the object's lifetime, so passing an activity keeps that
     * activity reachable.
     */
    public final Context context;
    public final DeviceIdProvider deviceIdProvider;
    public final ServiceRepository serviceRepository;

    public BannerManager(Context context, DeviceIdProvider deviceIdProvider, ServiceRepository serviceRepository) {
        this.context = context;
        this.deviceIdProvider = deviceIdProvider;
        this.serviceRepository = serviceRepository;
    }
}
