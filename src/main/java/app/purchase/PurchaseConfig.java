/*
 * Bundles the app configuration, service client, device id provider and Context for purchase code.
 * Each of the first three is stored under two field names that hold the same reference.
 */
package app.purchase;

import android.content.Context;

import app.netservice.ServiceClient;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.DeviceIdProvider;

public final class PurchaseConfig {
    public final AppConfiguration billingClient;
    public final Context context;
    /**
     * Fixed at true; no constructor argument can change it.
     */
    public final boolean enabled = true;
    public final DeviceIdProvider scope;
    public final ServiceClient requestHelper;
    // The same values under the names the request builders use.
    public final AppConfiguration config;
    public final DeviceIdProvider deviceInfo;
    public final ServiceClient client;
    public final boolean isGoogleStore;

    public PurchaseConfig(AppConfiguration appConfiguration, ServiceClient serviceClient, DeviceIdProvider deviceIdProvider, Context context) {
        this.billingClient = appConfiguration;
        this.requestHelper = serviceClient;
        this.scope = deviceIdProvider;
        this.context = context;
        this.config = appConfiguration;
        this.deviceInfo = deviceIdProvider;
        this.client = serviceClient;
        // Copied once at construction, so a later change to the configuration's billing flag is
        // not reflected here.
        this.isGoogleStore = appConfiguration.billing.googleStore;
    }
}
