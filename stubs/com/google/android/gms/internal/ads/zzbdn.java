// Stand-in for com.google.android.gms.internal.ads.zzbdn (Play services ads internals, not served; the
// shipped internal name): an ad event reported to a remote ad listener: its code and message.
package com.google.android.gms.internal.ads;

public final class zzbdn {
    public final int code;
    public final String message;

    public zzbdn(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
