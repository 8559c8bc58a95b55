/*
 * Returns DeviceUtils.getHandler() unchanged, so callers can get the handler through this class.
 */
package app.util;

import android.os.Handler;

/** The handler of the main thread. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static Handler getHandler() {
        return DeviceUtils.getHandler();
    }
}
