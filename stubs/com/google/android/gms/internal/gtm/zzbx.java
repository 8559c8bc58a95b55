// Stand-in for com.google.android.gms.internal.gtm.zzbx (Play services analytics internals, not
// served; the shipped internal name): the per-process analytics service; zzg(context) = its instance,
// zzc() = the GoogleAnalytics object (s6.g_2).
package com.google.android.gms.internal.gtm;

import android.content.Context;

public final class zzbx {
    private static zzbx instance;

    private final s6.g_2 analytics = new s6.g_2(this);

    private zzbx() {
    }

    public static synchronized zzbx zzg(Context context) {
        if (instance == null) {
            instance = new zzbx();
        }
        return instance;
    }

    public final s6.g_2 zzc() {
        return analytics;
    }
}
