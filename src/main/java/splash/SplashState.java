/*
 * One-shot outcomes that the splash view model posts to its splashState LiveData. Most carry no
 * data, so the class of the posted object is itself the signal.
 */
package splash;

public abstract class SplashState {
    public boolean isActive;

    public static final class ClosedState extends SplashState {
    }

    public static final class EmptyState extends SplashState {
    }

    public static final class EnabledState extends SplashState {
        public final boolean enabled;

        public EnabledState(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static final class ErrorState extends SplashState {
    }

    public static final class IdleState extends SplashState {
    }

    public static final class Proceed extends SplashState {
    }

    public static final class Return extends SplashState {
    }

    public static final class NavigateState extends SplashState {
        /**
         * The target screen, such as the sign-up or home destination chosen in LoginResultHandler.
         */
        public final String destination;

        public NavigateState(String destination) {
            this.destination = destination;
        }
    }

    public static final class SubscriptionState extends SplashState {
        public final boolean canSubscribe;
        public final boolean eligible;
        /**
         * TrialEligibilityCombiner.accept fills this with the milliseconds left until the
         * timed-text moment or the trial end, not with an absolute time.
         */
        public final long trialEndMillis;

        public SubscriptionState(boolean eligible, long trialEndMillis, boolean canSubscribe) {
            this.eligible = eligible;
            this.trialEndMillis = trialEndMillis;
            this.canSubscribe = canSubscribe;
        }
    }
}
