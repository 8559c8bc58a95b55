/*
 * Lists the onboarding states, each tied to a fixed integer code that getValue returns, and maps
 * codes back to states. UNKNOWN carries -1 and is also the answer for any code that no state has.
 */
package app.onboarding2;

public enum OnboardingStatus {
    UNKNOWN(-1),
    NOT_COMPLETED(0),
    COMPLETED(1),
    CANCELLED_OR_ABORTED(2);
    
    public static final Companion Companion = new Companion();
    private final int code;

    public static final class Companion {

        // Falls back to UNKNOWN when no status has the given code
        public final OnboardingStatus findByCode(int i) {
            OnboardingStatus[] values = OnboardingStatus.values();
            int i2 = 0;
            int length = values.length;
            // Scans the states in declaration order and returns at the first match. The codes are
            // distinct, so at most one can match: 2 gives CANCELLED_OR_ABORTED, and 5 runs past
            // the end to UNKNOWN.
            while (true) {
                if (i2 >= length) {
                    break;
                }
                OnboardingStatus onboardingStatus = values[i2];
                i2++;
                if (onboardingStatus.getValue() == i) {
                    return onboardingStatus;
                }
            }
            return OnboardingStatus.UNKNOWN;
        }
    }

    private OnboardingStatus(int i) {
        this.code = i;
    }

    public final int getValue() {
        return this.code;
    }
}
