// Stand-in for com.google.android.gms.internal.ads.zzbtv (Play services ads internals, not served; the
// shipped internal name): the failure of an ads web engine.
package com.google.android.gms.internal.ads;

public class zzbtv extends Exception {
    public zzbtv(String message) {
        super(message);
    }
}
