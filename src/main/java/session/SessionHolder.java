/*
 * Mutable session state beside a stored context; service and sessionId stay null until set, and
 * currentService returns the field as it is.
 */
package session;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;

/**
 * The sign-in session: the service registered last and the session id the server gave for it.
 */
public final class SessionHolder {
    public final Context context;
    public Service service;
    public String sessionId;

    public SessionHolder(Context context) {
        this.context = context;
    }

    public Service currentService() {
        return service;
    }
}
