package app.purchase;

import android.content.Context;

import app.netservice.ServiceClient;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.DeviceIdProvider;

/**
 * Holds the dependencies for purchases. The enabled field is always true.
 */
public final class PurchaseConfig {
    public final AppConfiguration billingClient;
    public final Context context;
    public final boolean enabled = true;
    public final DeviceIdProvider scope;
    public final ServiceClient requestHelper;

    public PurchaseConfig(AppConfiguration appConfiguration, ServiceClient serviceClient, DeviceIdProvider deviceIdProvider, Context context) {
        this.billingClient = appConfiguration;
        this.requestHelper = serviceClient;
        this.scope = deviceIdProvider;
        this.context = context;
    }
}
