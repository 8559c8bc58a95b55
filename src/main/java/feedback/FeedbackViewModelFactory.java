/*
 * A provider that returns a new, stateless FeedbackViewModel on every call; InstanceHolder creates
 * its single factory the first time the holder class is used.
 */
package feedback;

/**
 * Builds a new FeedbackViewModel on every get; the holder shares one factory.
 */
public final class FeedbackViewModelFactory implements javax.inject.Provider<FeedbackViewModel> {

    @Override
    public final FeedbackViewModel get() {
        return new FeedbackViewModel();
    }

    public static final class InstanceHolder {
        public static final FeedbackViewModelFactory INSTANCE = new FeedbackViewModelFactory();
    }
}
