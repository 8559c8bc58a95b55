// Stand-in for a delayed-task timer of Play services measurement internals (not served; shipped under
// a zz name), under the short name the callers use: c(delay) arms it on the main looper, a() disarms it.
// The SDK's timer calls back into its owner when it fires; the owner here is a project class, which a
// stand-in cannot name, so a firing only disarms the timer and logs it.
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class z6_2 {
    private static Handler handler;

    private final Object owner;
    private final d4_2 measurement;
    private final Runnable fire = this::fired;
    private volatile long armedAt;

    public z6_2(Object owner, d4_2 measurement) {
        this.owner = owner;
        this.measurement = measurement;
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void a() {
        armedAt = 0;
        handler().removeCallbacks(fire);
    }

    public void c(long delayMillis) {
        if (delayMillis < 0) {
            return;
        }
        a();
        armedAt = measurement.n.currentTimeMillis();
        if (!handler().postDelayed(fire, delayMillis)) {
            armedAt = 0;
            measurement.m().f.b("Failed to schedule delayed post. time", delayMillis);
        }
    }

    private void fired() {
        armedAt = 0;
        Log.v("Measurement", "Timer fired for " + owner.getClass().getSimpleName());
    }
}
