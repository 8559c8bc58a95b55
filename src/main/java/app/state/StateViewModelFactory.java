/*
 * A javax.inject Provider whose get builds a fresh StateViewModel every time; one shared factory
 * lives in a nested holder class.
 */
package app.state;

import javax.inject.Provider;

import app.profile.StateViewModel;

/**
 * Supplies a new StateViewModel on every get(); only the factory itself is shared.
 */
public final class StateViewModelFactory implements Provider<StateViewModel> {
    @Override
    public StateViewModel get() {
        return new StateViewModel();
    }

    /**
     * Holder idiom: class initialisation creates INSTANCE once, on first access to the holder.
     */
    public static final class StateViewModelFactoryHolder {
        public static final StateViewModelFactory INSTANCE = new StateViewModelFactory();
    }
}
