/*
 * Raw Provider that creates a new, empty SessionViewModel on every get(); InstanceHolder keeps one
 * shared instance of the provider.
 */
package app.webviewer;

import javax.inject.Provider;

public final class SessionViewModelProvider implements Provider {
    @Override
    public final Object get() {
        return new SessionViewModel();
    }

    public static final class InstanceHolder {
        public static final SessionViewModelProvider INSTANCE = new SessionViewModelProvider();
    }
}
