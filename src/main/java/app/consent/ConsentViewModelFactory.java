/*
 * Provider that builds a new ConsentViewModel on each get(); InstanceHolder keeps one shared
 * provider.
 */
package app.consent;

public final class ConsentViewModelFactory implements javax.inject.Provider {
    @Override
    public final Object get() {
        return new ConsentViewModel();
    }

    public static final class InstanceHolder {
        public static final ConsentViewModelFactory INSTANCE = new ConsentViewModelFactory();
    }
}
