/*
 * Decides whether a service can be reached. isReachable first requires a network connection. When
 * the ping feature flag is on, it also sends an unauthenticated "ping" ServerRequest, first with a
 * short timeout and then, only if that fails, with a longer one.
 */
package app.service2;

import app.core.NetworkUtils;
import app.remoteconfig.AppConfiguration;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionChecker {
    public final boolean pingEnabled;

    public ConnectionChecker(AppConfiguration appConfiguration) {
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        this.pingEnabled = appConfiguration.featureFlags.pingEnabled;
    }

    public final boolean ping(Service service, int timeout) {
        boolean reachable;
        ServerRequest xmlParser = new ServerRequest("ping", false);
        xmlParser.authEnabled = false;
        xmlParser.clientInfoEnabled = false;
        try {
            xmlParser.sendRequest(service, null, timeout, timeout);
            reachable = true;
        }
        catch (ResponseException responseException) {
            timber.log.Timber.Forest.e(responseException);
            reachable = true;
        }
        catch (Exception exception) {
            timber.log.Timber.Forest.e(exception);
            reachable = false;
        }
        return reachable;
    }

    public final boolean isReachable(Service service, int timeout) {
        if (!NetworkUtils.isConnected()) {
            return false;
        }
        boolean offline = service != null && service.offline;
        int firstTimeout = timeout;
        if (offline) {
            // Offline services get at least 1000 for the first try. For example, a timeout of 300
            // becomes 1000 for an offline service but stays 300 otherwise.
            firstTimeout = Math.max(timeout, 1000);
        }
        // The second try ignores the caller's timeout and uses 5000 for offline services or 30000
        // otherwise.
        int secondTimeout = offline ? 5000 : 30000;
        // With the flag off no ping is sent; otherwise a second, longer try runs only after the
        // first fails.
        return !this.pingEnabled || this.ping(service, firstTimeout) || this.ping(service, secondTimeout);
    }
}
