// Stand-in for com.google.android.gms.internal.ads.zzbcz (Play services ads internals, not served; the
// shipped internal name): the details of one ad response (the adapter that answered and its latency).
package com.google.android.gms.internal.ads;

public final class zzbcz {
    public final String adapterClassName;
    public final long latencyMillis;

    public zzbcz(String adapterClassName, long latencyMillis) {
        this.adapterClassName = adapterClassName;
        this.latencyMillis = latencyMillis;
    }
}
