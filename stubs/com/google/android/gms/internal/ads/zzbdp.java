// Stand-in for com.google.android.gms.internal.ads.zzbdp (Play services ads internals, not served; the
// shipped internal name): one tracked ad request: a = its response id, b = its latency, c = the
// response details.
package com.google.android.gms.internal.ads;

public final class zzbdp {
    public final String a;
    public long b;
    public zzbcz c;

    public zzbdp(String responseId) {
        this.a = responseId;
    }
}
