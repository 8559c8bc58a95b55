/*
 * One shared instance. Each statusChanges call returns a new stream over the NetworkUtils subject,
 * moved onto the main thread so that subscribers get their updates there.
 */
package app.data;

import app.core.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Connectivity status changes (true when connected), as NetworkUtils publishes them, delivered on
 * the main thread.
 */
public final class ConnectionMonitor {
    public static final ConnectionMonitor instance = new ConnectionMonitor();

    private ConnectionMonitor() {
    }

    public final Observable<Boolean> statusChanges() {
        return NetworkUtils.connectionStateSubject.observeOn(AndroidSchedulers.mainThread());
    }
}
