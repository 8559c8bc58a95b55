/*
 * Reads the current wall-clock time in milliseconds since the epoch.
 */
package app.util;

/** The wall-clock time in milliseconds, as page timestamps are taken. */
public final class Clock {

    private Clock() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
