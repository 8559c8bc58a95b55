/*
 * Provider that builds a new TrialEligibilityRepository on each get(), passing the
 * ServiceRepository that the wrapped provider supplies at that moment.
 */
package app.service2;

import javax.inject.Provider;

import app.core.ServiceRepository;

public final class ServiceManagerProvider implements Provider {
	public final Provider<ServiceRepository> serviceManagerProvider;

	public ServiceManagerProvider(Provider<ServiceRepository> provider) {
		this.serviceManagerProvider = provider;
	}

	@Override
	public final Object get() {
		return new TrialEligibilityRepository(this.serviceManagerProvider.get());
	}
}
