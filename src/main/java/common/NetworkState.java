/*
 * Static pass-through to NetworkUtils.isConnected; nothing is cached here.
 */
package common;

import app.core.NetworkUtils;

/** Whether the device is online, as the app's network utilities report it. */
public final class NetworkState {

    private NetworkState() {
    }

    public static boolean isConnected() {
        return NetworkUtils.isConnected();
    }
}
