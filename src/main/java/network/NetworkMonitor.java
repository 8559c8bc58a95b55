/*
 * Reports whether the device is online and tells registered listeners about connectivity changes
 * on the main thread. The registry is static, shared by all instances and guarded by the class
 * lock. Each listener owns one subscription to NetworkUtils.connectionStateSubject until it is
 * unregistered.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Tells whether the device is online and lets screens listen for connectivity changes (the
 * changes NetworkUtils publishes from the CONNECTIVITY_CHANGE broadcast).
 */
public final class NetworkMonitor {

    /** Called on the main thread after the connectivity changed. */
    public interface Listener {
        void onNetworkChanged();
    }

    /**
     * Holds each listener and its subscription until unregister removes and disposes of it.
     */
    private static final Map<Listener, Disposable> listeners = new HashMap<>();

    public final ConnectivityManager manager;

    public NetworkMonitor(ConnectivityManager manager) {
        this.manager = manager;
    }

    public NetworkMonitor() {
        this(NetworkUtils.appContext != null
            ? (ConnectivityManager) NetworkUtils.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) : null);
    }

    public final boolean isOnline() {
        // The no-argument constructor leaves no manager when NetworkUtils.appContext was still
        // null, and then NetworkUtils.isConnected decides.
        if (manager == null) {
            return NetworkUtils.isConnected();
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network means offline.
        return info != null && info.isConnected();
    }

    public final boolean isOffline() {
        return !isOnline();
    }

    public static synchronized void register(Listener listener) {
        // A null or already registered listener, or a missing subject, subscribes nothing. The
        // emitted value is ignored, so every change calls onNetworkChanged.
        if (listener == null || listeners.containsKey(listener) || NetworkUtils.connectionStateSubject == null) {
            return;
        }
        listeners.put(listener, NetworkUtils.connectionStateSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(connected -> listener.onNetworkChanged(), t -> timber.log.Timber.e(t)));
    }

    public static synchronized void unregister(Listener listener) {
        Disposable disposable = listeners.remove(listener);
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
