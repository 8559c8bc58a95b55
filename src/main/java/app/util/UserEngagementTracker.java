package app.util;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.Objects;

import u7.ya_2;

/**
 * Measures how long the screen was exposed and records user engagement events.
 */

public final class UserEngagementTracker {
    public final d7_2 owner;
    public final z6_2 timer;
    public long screenStartTime;
    public long lastEngagementTime;


    public UserEngagementTracker(d7_2 owner) {
        this.owner = owner;
        timer = new z6_2(this, (d4_2) owner.a);
        Objects.requireNonNull(((d4_2) owner.a).n);
        screenStartTime = SystemClock.elapsedRealtime();
        lastEngagementTime = screenStartTime;
    }

    /**
     * Sends engagement only after at least 1000 ms of exposure unless requireWarmApp is set. With
     * requireDoubleTime the full exposure is reported and no "_e" event is logged; otherwise the
     * time since the last engagement is reported and that mark advances.
     */
    public final boolean recordEngagement(boolean requireWarmApp, boolean requireDoubleTime, long time) {
        long appBackgroundTime;
        owner.b();
        owner.c();
        ya_2.b();
        if (((d4_2) owner.a).g.u(null, i2_2.c0)) {
            if (((d4_2) owner.a).c()) {
                f3_2 lastTimestamp = ((d4_2) owner.a).u().n;
                Objects.requireNonNull(((d4_2) owner.a).n);
                lastTimestamp.b(System.currentTimeMillis());
            }
        } else {
            f3_2 timestamp = ((d4_2) owner.a).u().n;
            Objects.requireNonNull(((d4_2) owner.a).n);
            timestamp.b(System.currentTimeMillis());
        }
        long exposure = time - screenStartTime;
        if (requireWarmApp || exposure >= 1000) {
            if (requireDoubleTime) {
                appBackgroundTime = exposure;
            } else {
                appBackgroundTime = time - lastEngagementTime;
                lastEngagementTime = time;

            }
            ((d4_2) owner.a).m().n.b("Recording user engagement, ms", appBackgroundTime);
            Bundle bundle = new Bundle();
            bundle.putLong("_et", appBackgroundTime);
            boolean w = ((d4_2) owner.a).g.w();
            t7_2.w(((d4_2) owner.a).y().j(!w), bundle, true);
            if (!requireDoubleTime) {
                ((d4_2) owner.a).w().j("auto", "_e", bundle);
            }
            // Restarts exposure timing and re-arms the timer for one hour (3600000 ms).
            screenStartTime = time;
            timer.a();
            timer.c(3600000);

            return true;

        } else {
            ((d4_2) owner.a).m().n.b("Screen exposed for less than 1000 ms. Event not sent. time", exposure);
            return false;
        }
    }

}
