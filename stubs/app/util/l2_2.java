// Stand-in for the measurement service binder interface of Play services measurement internals (not
// served; shipped under a zz name), under the short name the callers use: a connected service that user
// properties are written to. Without the SDK no service binds, so q6_2.d stays null.
package app.util;

import com.google.android.gms.measurement.internal.zzks;
import com.google.android.gms.measurement.internal.zzp;

public interface l2_2 {
    void setUserProperty(zzks value, zzp params);
}
