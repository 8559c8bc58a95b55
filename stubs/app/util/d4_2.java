// Stand-in for the central object of Play services measurement internals (not served; shipped under a
// zz name), under the short name the callers use: a = the app context, n = the clock, g = the config
// (flags answer their defaults), c() = whether collection is enabled (the manifest meta-data
// "firebase_analytics_collection_enabled", default on), u() = its preferences, m() = its log (to
// logcat), y() = the screen tracker, w() = the event logger, z() = the service client. Events and
// properties stay in the process: nothing is uploaded, and there is no app instance id.
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public final class d4_2 {
    public final Context a;
    public final Clock n = new Clock();
    public final Config g = new Config();

    private final Prefs prefs;
    private final Logs logs = new Logs();
    private final t7_2 screens = new t7_2();
    private final EventLogger events = new EventLogger();
    private final ServiceClient client = new ServiceClient();
    private Boolean enabled;

    public d4_2(Context context) {
        this.a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = new Prefs(a.getSharedPreferences("measurement_stand_in", Context.MODE_PRIVATE));
    }

    public synchronized boolean c() {
        if (enabled == null) {
            boolean value = true;
            try {
                ApplicationInfo info = a.getPackageManager().getApplicationInfo(a.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    value = info.metaData.getBoolean("firebase_analytics_collection_enabled", true);
                }
            } catch (PackageManager.NameNotFoundException e) {
                value = true;
            }
            enabled = value;
        }
        return enabled;
    }

    public Prefs u() {
        return prefs;
    }

    public Logs m() {
        return logs;
    }

    public t7_2 y() {
        return screens;
    }

    public EventLogger w() {
        return events;
    }

    public ServiceClient z() {
        return client;
    }

    public static final class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }

        public long elapsedRealtime() {
            return SystemClock.elapsedRealtime();
        }
    }

    public static final class Config {
        public boolean u(String packageName, i2_2.Flag<Boolean> flag) {
            return flag.get();
        }

        // Whether screen info goes into engagement events only for a screen that is still shown;
        // no remote config, so the default (off).
        public boolean w() {
            return false;
        }
    }

    public static final class Prefs {
        public final f3_2 n;
        final f3_2 resetTime;

        Prefs(SharedPreferences preferences) {
            this.n = new f3_2(preferences, "last_engagement_time", 0L);
            this.resetTime = new f3_2(preferences, "last_reset_time", 0L);
        }
    }

    public static final class Logs {
        public final Channel f = new Channel(Log.ERROR);
        public final Channel i = new Channel(Log.WARN);
        public final Channel n = new Channel(Log.VERBOSE);
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void a(String message) {
            Log.println(priority, "Measurement", message);
        }

        public void b(String message, Object value) {
            Log.println(priority, "Measurement", message + ": " + value);
        }
    }

    // Keeps the last events logged in this process; none leaves it.
    public static final class EventLogger {
        private final ArrayDeque<Bundle> recent = new ArrayDeque<>();

        public synchronized void j(String origin, String name, Bundle params) {
            Bundle event = new Bundle(params);
            event.putString("origin", origin);
            event.putString("name", name);
            if (recent.size() == 100) {
                recent.removeFirst();
            }
            recent.addLast(event);
            Log.v("Measurement", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params);
        }

        synchronized void clear() {
            recent.clear();
        }
    }

    // No measurement service is bound, so the app instance id is absent: the reference gets null and
    // its waiters are woken.
    public static final class ServiceClient {
        public void z(AtomicReference reference) {
            synchronized (reference) {
                reference.set(null);
                reference.notifyAll();
            }
        }
    }
}
