// Stand-in for a callback interface of Google Mobile Ads internals (play-services-ads, not served; the
// shipped zz name is not recoverable), under the short name the callers use: b(failure) receives the
// failure of the ads JavaScript engine.
package app.ads;

import com.google.android.gms.internal.ads.zzbtv;

public interface w50 {
    void b(zzbtv failure);
}
