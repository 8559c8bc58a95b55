package app.ralraro;

import app.translation.TranslationListener;

import com.evsanor.pressreader.android.core.Service;

/** Callback bound to a bookmarks screen, a service and a profile id. */
public final class ServiceProfileCallback implements TranslationListener.Callback {
    /**
     * Holds the screen, service and profile id for the callback. No callback methods are
     * overridden here.
     */
    public final BookmarksFragment host;
    public final BookmarksFragment fragment;
    public final String profileId;
    public final Service service;

    public ServiceProfileCallback(BookmarksFragment host, Service service, String profileId) {
        this.host = host;
        this.fragment = host;
        this.service = service;
        this.profileId = profileId;
    }
}
