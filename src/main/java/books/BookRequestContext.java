/*
 * Bundles the service manager and a device-id provider, held as generalInfo; both are required
 * non-null. BookResultMapper kind 0 accepts it as owner but only null-checks it.
 */
package books;

import app.core.ServiceManager;
import app.remoteconfig.DeviceIdProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the service manager and general info used by Book requests.
 */
public final class BookRequestContext {
    public final DeviceIdProvider generalInfo;
    public final ServiceManager serviceManager;

    public BookRequestContext(ServiceManager serviceManager, DeviceIdProvider generalInfo) {
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        Intrinsics.checkNotNullParameter(generalInfo, "generalInfo");
        this.serviceManager = serviceManager;
        this.generalInfo = generalInfo;
    }
}
