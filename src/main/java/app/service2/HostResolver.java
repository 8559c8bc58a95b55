/*
 * ClientState whose getValue maps server keys to full addresses; host is volatile, so a value
 * written on one thread is seen by readers on others.
 */
package app.service2;

import android.net.Uri;
import android.text.TextUtils;

import app.appinfo.ClientState;

/**
 * Resolves a server entry of ServerRequest.servers to the address used: a full URL as it stands,
 * a relative path against the host (by default the host of the "Productive" server).
 */
public final class HostResolver implements ClientState {
    public volatile String host;

    /** One fixed server: there is none to switch to. */
    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public String getValue(String key) {
        // Null keys and absolute http or https keys pass through unchanged.
        if (key == null || key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        String base = host;
        // An unset or empty host falls back to the host part of the Productive entry.
        if (TextUtils.isEmpty(base)) {
            String productive = ServerRequest.servers.get("Productive");
            base = productive == null ? null : Uri.parse(productive).getHost();
        }
        return TextUtils.isEmpty(base) ? key : "https://" + base + "/" + key;
    }
}
