/*
 * Immutable pairing of a ServiceClient and a SettingsHolder, passed around together; it does no
 * work itself.
 */
package request;

import app.config.SettingsHolder;
import app.netservice.ServiceClient;

/**
 * Pairs the client that sends service requests with the settings holder whose repository the
 * replies are mapped into.
 */
public final class RequestMapper {
    public final ServiceClient requestHelper;
    public final SettingsHolder mapper;

    public RequestMapper(ServiceClient requestHelper, SettingsHolder mapper) {
        this.requestHelper = requestHelper;
        this.mapper = mapper;
    }
}
