/*
 * Each get creates a DeviceIdProvider on the module's context and reads the device and app details
 * from it. It adds the device name from the system's global settings and passes all nine values to
 * GeneralAppInfo in its constructor's order. create is the same as calling the constructor.
 * Nothing is cached, so every call reads the values again.
 */
package app.di3;

import android.content.Context;

import app.appinfo.GeneralAppInfo;
import app.remoteconfig.DeviceIdProvider;

/**
 * Builds the client details sent with every server request from the device and package
 * information.
 */
public class AppInfoFactory implements javax.inject.Provider<GeneralAppInfo> {
    public final ContextModule module;

    public AppInfoFactory(ContextModule module) {
        this.module = module;
    }

    public static AppInfoFactory create(ContextModule module) {
        return new AppInfoFactory(module);
    }

    @Override
    public GeneralAppInfo get() {
        Context context = module.context;
        DeviceIdProvider device = new DeviceIdProvider(context);
        // Settings.Global.getString returns null when the device_name setting is absent, and that
        // null is passed on as it is.
        return new GeneralAppInfo(device.getSdkVersion(), device.getVersionName(), device.getManufacturer(),
                device.getModel(), device.getAffiliation(), device.getServiceName(),
                android.provider.Settings.Global.getString(context.getContentResolver(), "device_name"),
                device.getNetworkOperatorName(), device.deviceIdHashCode());
    }
}
