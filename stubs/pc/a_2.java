// Stand-in for com.marfeel.compass.tracker.CompassTracker, the object behind CompassTracking (Marfeel
// Compass SDK, not served), under the short name the callers use: a_5 = the instance, b_4 = the ping
// emitter, made once by the SDK's emitter factory (compass.core.PingEmitterFactory, which lives in the
// app's tree, so it is looked up by name: stubs/ compiles on its own), a() = whether it was
// initialized, b() = the page tracker, c(id) = the user id, d(type) = the user type, e() = record a
// share. It keeps all of that in the process; only the ping emitter talks to the server.
package pc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class a_2 {
    public static final a_2 a_5 = new a_2();

    public static final Lazy<Object> b_4 = LazyKt.lazy(() -> {
        try {
            Object factory = Class.forName("compass.core.PingEmitterFactory").getField("INSTANCE").get(null);
            return ((Function0<?>) factory).invoke();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The Compass ping emitter factory is missing", e);
        }
    });

    private final mc.a_2 pageTracker = new mc.a_2();
    private final List<String> conversions = new ArrayList<>();
    private volatile boolean initialized;
    private volatile String userId;
    private volatile ic.c_2 userType = ic.c_2.a_2.b;

    private a_2() {
    }

    /** CompassTracking.initialize(context, accountId). */
    public final void initialize(Context context, String accountId) {
        // In this stub, context and accountId are ignored and only the flag read by a() is set,
        // whereas the SDK uses the account id for its tracking.
        this.initialized = true;
    }

    public final boolean a() {
        return initialized;
    }

    public final mc.a_2 b() {
        return pageTracker;
    }

    public final void c(String userId) {
        this.userId = userId;
    }

    public final void d(ic.c_2 userType) {
        this.userType = userType;
    }

    /** Records a share of the current page as a conversion. */
    public final void e() {
        synchronized (conversions) {
            conversions.add("share");
        }
    }
}
