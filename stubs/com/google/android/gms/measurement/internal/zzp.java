// Stand-in for com.google.android.gms.measurement.internal.zzp (Play services measurement internals,
// not served; the shipped internal name): the app metadata sent with a measurement call.
package com.google.android.gms.measurement.internal;

public final class zzp {
    public final String packageName;
    public final String appVersion;
    public final String appInstanceId;

    public zzp(String packageName, String appVersion, String appInstanceId) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.appInstanceId = appInstanceId;
    }
}
