// Stand-in for com.google.android.gms.internal.measurement.zzcl (Play services measurement internals,
// not served; the shipped internal name): the initialization parameters of measurement: b = session
// timeout, c = collection enabled, d = app instance id, e = app name, f = app id, g = extras, h =
// package name.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class zzcl {
    public final long b;
    public final boolean c;
    public final String d;
    public final String e;
    public final String f;
    public final Bundle g;
    public final String h;

    public zzcl(long sessionTimeout, boolean collectionEnabled, String appInstanceId, String appName,
            String appId, Bundle extras, String packageName) {
        this.b = sessionTimeout;
        this.c = collectionEnabled;
        this.d = appInstanceId;
        this.e = appName;
        this.f = appId;
        this.g = extras;
        this.h = packageName;
    }
}
