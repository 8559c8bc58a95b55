/*
 * RxJava combiner of two onboarding statuses: the first read with the sign-in token, the second
 * for the service. source.strategy decides whether the second is consulted at all.
 */
package app.combine;

import app.onboarding2.OnboardingStatus;
import app.onboarding2.ServiceStatusSource;
import app.strategy.MergeStrategy;

import io.reactivex.functions.BiFunction;

/**
 * Combines the onboarding status read with the sign-in token and the one read for the service. With
 * MergeStrategy both count: a completed onboarding on either side wins, then a cancelled one, then
 * a not completed one.
 */
public final class StatusCombiner implements BiFunction<OnboardingStatus, OnboardingStatus, OnboardingStatus> {
    public final ServiceStatusSource source;
    public final int kind;

    public StatusCombiner(ServiceStatusSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public OnboardingStatus apply(OnboardingStatus tokenStatus, OnboardingStatus serviceStatus) {
        // Any strategy other than Merge returns the token status unchanged.
        if (source.strategy != MergeStrategy.Merge) {
            return tokenStatus;
        }
        // Priority order. For example, token NOT_COMPLETED and service CANCELLED_OR_ABORTED give
        // CANCELLED_OR_ABORTED, because that value is tested first.
        OnboardingStatus[] order = {OnboardingStatus.COMPLETED, OnboardingStatus.CANCELLED_OR_ABORTED, OnboardingStatus.NOT_COMPLETED};
        for (OnboardingStatus status : order) {
            if (tokenStatus == status || serviceStatus == status) {
                return status;
            }
        }
        // Reached when neither side holds any of the three, e.g. both UNKNOWN or both null.
        return OnboardingStatus.UNKNOWN;
    }
}
