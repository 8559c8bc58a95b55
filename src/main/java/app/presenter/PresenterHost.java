/*
 * Owns one LibraryPresenter at a time. attach and setDisposable swap a new one in and destroy the
 * previous one, so this host decides when a held presenter's life ends.
 */
package app.presenter;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;

import app.library2.LibraryPresenter;

/**
 * Holds a screen's library presenter while the screen is shown, and the keys (issue id plus
 * yyyyMMdd date) of the issues the screen has asked to download.
 */
public final class PresenterHost {
    public LibraryPresenter presenter;
    /**
     * Because this is a set, asking twice for the same issue keeps only one key.
     */
    public final HashSet<String> issueKeys = new HashSet<>();
    /**
     * Locale.US keeps the digits Western whatever the device locale. SimpleDateFormat is not
     * thread-safe, so use this instance from one thread.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    public void attach(LibraryPresenter presenter) {
        setDisposable(presenter);
    }

    /** Replaces the held presenter; the one held before is destroyed. Null only releases it. */
    public void setDisposable(LibraryPresenter presenter) {
        LibraryPresenter previous = this.presenter;
        // Setting the same presenter again leaves it alive; only a different one destroys the old.
        if (previous != null && previous != presenter) {
            previous.destroy();
        }
        this.presenter = presenter;
    }
}
