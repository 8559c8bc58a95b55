// Stand-in for a listener interface of Google Mobile Ads internals (play-services-ads, not served; the
// shipped zz name is not recoverable), under the short name the callers use: z(reward) is told of a
// reward item.
package app.ads;

import com.google.android.gms.internal.ads.zzccl;

public interface zu_2 {
    void z(zzccl reward);
}
