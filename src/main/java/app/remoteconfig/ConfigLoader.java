/*
 * A Callable whose kind picks what it loads. Kind 0 takes a DeviceIdProvider target and returns
 * the advertising id from Google Play services. Any other kind takes a file name and returns the
 * JsonElement parsed from that file in the app's private files directory. Both paths block, and
 * getAdvertisingIdInfo must not be called on the main thread.
 */
package app.remoteconfig;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.JsonParser;

import app.di3.AppComponent;
import streams.StreamUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Background loads: the advertising id for kind 0, otherwise a JSON file from the app's files directory.
 */
public final class ConfigLoader implements Callable {
    public final int kind;

    public final Object target;

    @Override
    public final Object call() throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException, IOException {
        switch (this.kind) {
            case 0:
                DeviceIdProvider deviceIdProvider = (DeviceIdProvider) this.target;
                // Throws the Play services exceptions declared on call when the service is missing
                // or needs repair.
                return AdvertisingIdClient.getAdvertisingIdInfo(deviceIdProvider.context).getId();
            default:
                String str = (String) this.target;
                // A missing file throws FileNotFoundException, which is an IOException; malformed
                // JSON makes Gson throw a runtime parse exception.
                return new JsonParser().parse(StreamUtils.readAll(AppComponent.getInstance().appContext.openFileInput(str)).toString());
        }
    }

    public ConfigLoader(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
