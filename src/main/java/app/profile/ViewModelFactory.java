/*
 * Provider that returns a new StateViewModel on every get; the holder shares one factory, not one
 * view model.
 */
package app.profile;

import javax.inject.Provider;

public final class ViewModelFactory implements Provider {

    @Override
    public final Object get() {
        return new StateViewModel();
    }

    public static final class SingletonHolder {

        public static final ViewModelFactory instance = new ViewModelFactory();
    }
}
