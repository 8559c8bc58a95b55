/*
 * Turns the subscription status stream of a service into a single yes-or-no answer about unlimited
 * access.
 */
package app.service2;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Single;

/**
 * Whether the account of a service has unlimited access, from its subscription status.
 */
public final class UnlimitedAccessChecker {
	private UnlimitedAccessChecker() {
	}

	/** A failed status request counts as not unlimited. */
	public static Single<Boolean> isUnlimited(Service service) {
		// Only the unlimited flag of the status is kept; toSingle(false) makes false the answer
		// when the source completes with no status.
		return SubscriptionRepository.subscriptionStatusObservable(service).map(info -> info.unlimited).toSingle(false);
	}
}
