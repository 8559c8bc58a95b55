/*
 * Static helpers that read a service's token: getAuthToken maps an absent or empty token to null,
 * and fetchToken and fetchTicket build on it, the first turning null into a checked exception.
 */
package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

/** The web token of a service: the ticket its registration stored, sent as accessToken with web and REST calls. */
public final class AuthService {

    /**
     * Thrown by fetchToken when no token can be read; the message names the service.
     */
    public static final class TokenRetrievalException extends Exception {
        public TokenRetrievalException(String message) {
            super(message);
        }
    }

    private AuthService() {
    }

    /** The token, or null when the service has none. */
    public static String getAuthToken(Service service) {
        // An empty string counts as no token, so callers never get "" here.
        if (service == null || TextUtils.isEmpty(service.getToken())) {
            return null;
        }
        return service.getToken();
    }

    public static String fetchToken(Service service) throws TokenRetrievalException {
        String token = getAuthToken(service);
        if (token == null) {
            throw new TokenRetrievalException("No token for " + (service == null ? "null service" : service.getName()));
        }
        return token;
    }

    /** The ticket for the online view; null when there is none. */
    public static String fetchTicket(boolean longOperation, Service service) {
        return getAuthToken(service);
    }
}
