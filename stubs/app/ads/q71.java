// Stand-in for a listener holder of Google Mobile Ads internals (play-services-ads, not served; the
// shipped zz name is not recoverable), under the short name the callers use: a = the listener that is
// set now, or null.
package app.ads;

import java.util.concurrent.atomic.AtomicReference;

public final class q71 {
    public final AtomicReference<vl_2> a = new AtomicReference<>();
}
