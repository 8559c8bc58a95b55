// Stand-in for com.google.firebase.FirebaseApp (firebase-common, not served), under the short name the
// callers use: c() = getInstance(), b(Class) = get(Class), the component of that type. The stand-in
// app holds the Crashlytics stand-in (ma.h_2) and nothing talks to a server.
package ha;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {
    private static d_2 instance;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private d_2() {
        components.put(ma.h_2.class, new ma.h_2());
    }

    public static synchronized d_2 c() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    public synchronized <T> T b(Class<T> type) {
        return type.cast(components.get(type));
    }
}
