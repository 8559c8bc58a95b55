// Stand-in for a helper of Google Mobile Ads internals (play-services-ads, not served; the shipped zz
// name is not recoverable), under the short name the callers use: c(ref, action) runs the action on
// the listener the reference holds, if one is set.
package app.ads;

import java.util.concurrent.atomic.AtomicReference;

public final class hm2 {
    private hm2() {
    }

    public static <T> void c(AtomicReference<T> ref, zf1<T> action) {
        T listener = ref.get();
        if (listener != null) {
            action.a(listener);
        }
    }
}
