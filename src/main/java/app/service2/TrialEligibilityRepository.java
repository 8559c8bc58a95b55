/*
 * Loads whether a service's user can start a trial, from GET subscriptions/trial/eligibility, and
 * maps the reply through SwitchConsumer with that service. onErrorReturnItem turns any failure
 * into a default TrialEligibilityResponse instead of an error.
 */
package app.service2;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import app.core.ServiceRepository;
import io.reactivex.Single;
import analytics.SwitchConsumer;

public final class TrialEligibilityRepository {
	public final ServiceRepository serviceManager;

	public final Single<TrialEligibilityResponse> fetchTrialEligibility(Service service) {
		return new RestRequest(service, "subscriptions/trial/eligibility").get().map(new SwitchConsumer(service, 0)).onErrorReturnItem(new TrialEligibilityResponse());
	}

	public TrialEligibilityRepository(ServiceRepository serviceRepository) {
		this.serviceManager = serviceRepository;
	}

	/**
	 * The default service is looked up on each call, not once when the repository is built.
	 */
	public final Single<TrialEligibilityResponse> currentTrialEligibility() {
		return fetchTrialEligibility(this.serviceManager.getDefaultService());
	}
}
