/*
 * Builds a RestRequest for a service and path, adding no behaviour of its own.
 */
package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;

/** A REST call on the default REST base. */
public class ServiceRequest extends RestRequest {
    public ServiceRequest(Service service, String path) {
        super(service, path);
    }
}
