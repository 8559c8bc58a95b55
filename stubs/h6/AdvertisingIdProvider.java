// Stand-in for com.google.android.gms.ads.identifier.AdvertisingIdClient (Play services
// ads-identifier, not served), under the half-restored name the callers use: getInfo(context) =
// getAdvertisingIdInfo(context), Info = its Info (id, limitAdTracking). The advertising id is absent,
// as on a device without Play services: getInfo throws, as AdvertisingIdClient does.
package h6;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdProvider {
    private AdvertisingIdProvider() {
    }

    public static Info getInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        return new Info(AdvertisingIdClient.getAdvertisingIdInfo(context).getId(), true);
    }

    public static final class Info {
        public final String id;
        public final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }
    }
}
