/*
 * Supplies MenuViewModel objects through javax.inject.Provider. The factory keeps no state, so the
 * one instance in InstanceHolder serves every caller.
 */
package menu;

import javax.inject.Provider;

/** Creates a new MenuViewModel on every get() call. */
public final class MenuViewModelFactory implements Provider<MenuViewModel> {
    @Override
    public final MenuViewModel get() {
        return new MenuViewModel();
    }

    /** Lazy holder of the shared factory. */
    public static final class InstanceHolder {
        public static final MenuViewModelFactory INSTANCE = new MenuViewModelFactory();
    }
}
