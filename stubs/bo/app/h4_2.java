// Stand-in for bo.app.h4 (an internal class of the Braze/Appboy SDK, which ships it under this
// obfuscated name; not served). Static bodies of the SDK's Play-services task callbacks (its geofence
// registration): the stand-in registers no geofence; it records which ids were registered or removed,
// in the process only, and marks the request (p1_2) done or failed.
package bo.app;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class h4_2 {
    public static final List<Object> registered = Collections.synchronizedList(new ArrayList<>());

    private h4_2() {
    }

    /** Registration succeeded for these ids. */
    public static void a(Context context, List ids, Void unused) {
        registered.addAll(ids);
    }

    /** Removal succeeded for these ids. */
    public static void b(Context context, List ids, Void unused) {
        registered.removeAll(ids);
    }

    public static void a(p1_2 request, Exception e) {
        request.failure = e;
        request.done = true;
    }

    public static void a(p1_2 request, Void unused) {
        request.done = true;
    }

    /** Registration failed. */
    public static void a(Exception e) {
        Log.w("Braze", "Geofence registration failed", e);
    }

    /** Removal failed. */
    public static void b(Exception e) {
        Log.w("Braze", "Geofence removal failed", e);
    }
}
