/*
 * Resolves server entries for a client that can switch servers, and reports itself as always
 * switchable and never busy.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import app.appinfo.ClientState;
import app.service2.ServerRequest;

/**
 * The server state when switching is on: the debug server list may be switched to, and an entry
 * is used as it stands (a full URL) or as a path on the host of the "Productive" server.
 */
public final class ClientStateImpl implements ClientState {

    /** Servers can be switched. */
    @Override
    public boolean isConnected() {
        return true;
    }

    /** Nothing is resolved in the background, so no caller waits. */
    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public String getValue(String key) {
        // A null key or an absolute http or https value is returned unchanged.
        if (key == null || key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        // Only the host of the Productive entry is kept, and its scheme and path are dropped: a
        // path entry becomes https, that host, a slash, then the path. With no Productive entry,
        // or one without a host, the key is returned as it stands.
        String productive = ServerRequest.serverUrls.get("Productive");
        String host = productive == null ? null : Uri.parse(productive).getHost();
        return TextUtils.isEmpty(host) ? key : "https://" + host + "/" + key;
    }
}
