/*
 * Resolves onboarding status from two fetches run together: one by the string key with no service,
 * and one for the service. StatusCombiner, built with this source, merges the two results. A
 * ServiceStatusMapper for the same service turns the merged value into a Completable. The result
 * completes only after both fetches succeed and the mapped work finishes.
 */
package app.onboarding2;

import app.combine.StatusCombiner;

import app.status.ServiceStatusMapper;

import app.status.ServiceStatusResolver;

import app.status.StatusStrategy;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.internal.operators.single.SingleFlatMapCompletable;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Completable;

import io.reactivex.Single;

public final class ServiceStatusSource implements ServiceStatusResolver {
    public final StatusStrategy strategy;

    public ServiceStatusSource(StatusStrategy strategy) {
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        this.strategy = strategy;
    }

    @Override
    public final Completable resolveStatus(String str, Service service) {
        // If either fetch fails, the zip fails and that error reaches the returned Completable.
        Single zipped = Single.zip(new OnboardingApi().fetchStatus(null, str), new OnboardingApi().fetchStatus(service, null), new StatusCombiner(this, 2));
        ServiceStatusMapper mapper = new ServiceStatusMapper(service, 1);
        return new SingleFlatMapCompletable<>(zipped, mapper);
    }
}
