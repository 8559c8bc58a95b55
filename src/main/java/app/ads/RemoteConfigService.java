/*
 * Holds only the ServiceRepository passed in, as a public final field. It has no behaviour of its
 * own.
 */
package app.ads;

import app.core.ServiceRepository;

/**
 * Server-side config for the analytics of the default service: the tracking config fetch reads
 * the service repository from here.
 */
public final class RemoteConfigService {
    public final ServiceRepository serviceRepository;

    public RemoteConfigService(ServiceRepository serviceRepository) {
        this.serviceRepository = serviceRepository;
    }
}
