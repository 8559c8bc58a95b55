/*
 * Adds guest credentials to outgoing OkHttp requests. Under a lock on the shared
 * GuestSessionProvider it reads the active guest session and refreshes it when stale. It then
 * copies that session's token into the Authorization and x-guest-token headers. GuestAuthenticator
 * takes the same lock and uses the same header helper when it retries rejected requests.
 */
package app.auth4;

import com.twitter.sdk.android.core.AuthToken;
import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import session.GuestSessionProvider;
import session.PersistedSessionManager;

public final class GuestAuthInterceptor implements Interceptor {

    public final GuestSessionProvider sessionStore;

    public GuestAuthInterceptor(GuestSessionProvider sessionStore) {
        this.sessionStore = sessionStore;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        final RealInterceptorChain c = (RealInterceptorChain) chain;
        Request request = c.request();

        Session session;
        // Holding the provider's lock makes the staleness check and the refresh one step, so
        // concurrent requests do not each refresh the same stale session.
        synchronized (sessionStore) {
            session = (GuestSession) sessionStore.sessionManager.getActiveSession();
            // The session is refreshed when it has no token or its token is at least three hours old.
            boolean valid;
            if (session != null && session.a() != null) {
                final AuthToken authToken = (GuestAuthToken) session.a();
                // For a token created at time T, a call at T plus 10,799,999 ms keeps it, while a
                // call at T plus 10,800,000 ms triggers a refresh.
                valid = System.currentTimeMillis() < authToken.createdAt + 10800000L;
            } else {
                valid = false;
            }
            if (!valid) {
                sessionStore.refreshCurrentSession();
                // The session is read again after the refresh; if there is still no session or
                // token, the request goes out without guest headers.
                session = (GuestSession) sessionStore.sessionManager.getActiveSession();
            }
        }
        final GuestAuthToken token;

        // Attach a guest auth token to the header if there is a guest session.
        if (session == null) {
            token = null;
        } else {
            token = (GuestAuthToken) session.a();
        }

        if (token != null) {
            final Request.Builder builder = new Request.Builder(request);
            addGuestHeaders(builder, token);
            return c.proceed(builder.build());
        } else {
            return c.proceed(request);
        }
    }

    /**
     * header() replaces any existing value, so a retried request carries only the new token's
     * headers.
     */
    public static void addGuestHeaders(final Request.Builder builder, final GuestAuthToken token) {
        builder.header("Authorization", token.b() + " " + token.a());
        builder.header("x-guest-token", token.c());
    }
}
