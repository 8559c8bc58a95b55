package app.session;

import app.core.Services;

import com.evsanor.pressreader.android.core.Service;

/** The service of the current session, read anew on each access. */
public final class SessionStore {

    public Service getService() {
        return Services.getDefaultService();
    }
}
