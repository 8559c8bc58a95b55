/*
 * An Rx function that turns each combined onboarding status into a Completable: a known status is
 * applied locally and then reported through OnboardingApi, while UNKNOWN maps to a Completable
 * that is already complete.
 */
package app.status;

import app.onboarding2.OnboardingApi;
import app.onboarding2.OnboardingStatus;
import app.onboarding2.OnboardingStatusController;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

/**
 * Takes the combined onboarding status: a known one is applied on the device and reported to the
 * server; UNKNOWN leaves both as they are.
 */
public final class ServiceStatusMapper implements Function<OnboardingStatus, CompletableSource> {
    public final Service service;
    public final int kind;

    public ServiceStatusMapper(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public CompletableSource apply(OnboardingStatus status) {
        if (status == OnboardingStatus.UNKNOWN) {
            return Completable.complete();
        }
        // Runs while apply runs, before anything subscribes to the returned Completable.
        OnboardingStatusController.Companion.getInstance().applyStatus(status);
        // ignoreElement drops the server's answer and keeps only its success or failure.
        return new OnboardingApi().sendStatus(status).ignoreElement();
    }
}
