/*
 * Retries a request rejected with 401 using a current guest token, and gives up after one retry.
 * It rebuilds, from the failed request's headers, the guest session that request carried. It
 * refreshes the shared provider's session only if that rebuilt session still equals the active
 * one. It then reissues the request with the active session's token.
 */
package app.auth4;

import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import session.GuestSessionProvider;
import session.PersistedSessionManager;

public final class GuestAuthenticator implements Authenticator {

    public final GuestSessionProvider sessionStore;

    public GuestAuthenticator(GuestSessionProvider sessionStore) {
        this.sessionStore = sessionStore;
    }

    @Override
    public final Request authenticate(Route route, Response response) throws IOException {
        // countResponses is 1 for a first 401 with no prior response, so one retry is made. If
        // that retry also gets a 401, the count is 2 and null is returned, which ends the attempt.
        if (countResponses(response) < 2) {
            final GuestSessionProvider sessionStore = this.sessionStore;
            final Headers headers = response.request().headers();
            final String bearer = headers.get("Authorization");
            final String guestToken = headers.get("x-guest-token");

            final Session<GuestAuthToken> maybeUpdatedSession;

            if (bearer != null && guestToken != null) {
                // The "bearer " prefix is stripped from the Authorization value, and only the
                // remainder is passed as the token's second argument.
                final GuestAuthToken authToken = new GuestAuthToken("bearer", bearer.replace("bearer ", ""), guestToken);
                maybeUpdatedSession = new GuestSession(authToken);
            } else {
                maybeUpdatedSession = null;
            }

            final GuestAuthToken token;
            synchronized (sessionStore) {
                final GuestSession session = (GuestSession) sessionStore.sessionManager.getActiveSession();
                // If another thread has already replaced the failed session, the active session
                // differs from it and is reused without a second refresh; this check relies on
                // GuestSession equality.
                if (maybeUpdatedSession != null && maybeUpdatedSession.equals(session)) {
                    sessionStore.refreshCurrentSession();
                }
                final Session currentSession = (GuestSession) sessionStore.sessionManager.getActiveSession();
                token = currentSession == null ? null : (GuestAuthToken) currentSession.a();
            }

            // Retry the request with the current guest token, if there is one.
            if (token != null) {
                final Request request = response.request();
                final Request.Builder builder = new Request.Builder(request);
                GuestAuthInterceptor.addGuestHeaders(builder, token);
                return builder.build();
            }
        }
        return null;
    }

    private int countResponses(final Response response) {
        int result = 1;
        for (Response r = response.priorResponse(); r != null; r = r.priorResponse()) {
            result++;
        }
        return result;
    }
}
