/*
 * Holds one NavigationHost through a weak reference. attach replaces it, and dispatch forwards a
 * result to it while it is still reachable.
 */
package application;

import android.content.Intent;

import java.lang.ref.WeakReference;

import app.navigation.NavigationHost;

/**
 * Passes results that do not come from the system on to the attached host, as if they were
 * activity results. The host is held weakly, so a destroyed activity is not kept alive.
 */
public final class ActivityResultDispatcher {
    private WeakReference<NavigationHost> host = new WeakReference<>(null);

    public void attach(NavigationHost host) {
        this.host = new WeakReference<>(host);
    }

    public boolean dispatch(int requestCode, int resultCode, Intent data) {
        NavigationHost current = host.get();
        // Returns false when nothing was attached or the host has been collected, which tells the
        // caller the result was not delivered.
        if (current == null) {
            return false;
        }
        current.handleActivityResult(requestCode, resultCode, data);
        return true;
    }
}
