// Stand-in for the service connection of Play services measurement internals (not served; shipped
// under a zz name), under the name these callers use. Without the SDK no measurement service binds, so
// runOnService runs each request at once, in the process, where it finds no service and answers
// with no data. buildAppMetadata carries the app's package and version and no app instance id.
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.measurement.internal.zzp;

import java.util.Objects;

public final class ServiceClient {
    private final Context context;

    public ServiceClient(Context context) {
        this.context = context;
    }

    public void assertOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w("Measurement", "Measurement service call made on the main thread");
        }
    }

    public void assertInitialized() {
        Objects.requireNonNull(context, "null reference");
    }

    public zzp buildAppMetadata(boolean withInstanceId) {
        String version = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        return new zzp(context.getPackageName(), version, null);
    }

    public void runOnService(Runnable request) {
        request.run();
    }
}
