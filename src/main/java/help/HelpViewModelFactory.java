/*
 * Returns a new stateless HelpViewModel on every call; InstanceHolder creates its single factory
 * the first time the holder class is used.
 */
package help;

/**
 * Builds a new HelpViewModel on every get; the holder shares one factory.
 */
public final class HelpViewModelFactory implements javax.inject.Provider<HelpViewModel> {

    @Override
    public final HelpViewModel get() {
        return new HelpViewModel();
    }

    public static final class InstanceHolder {
        public static final HelpViewModelFactory INSTANCE = new HelpViewModelFactory();
    }
}
