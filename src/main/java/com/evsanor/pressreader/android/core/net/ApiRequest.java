/*
 * Adds a requiresAuth flag to RestRequest; URL building and sending are inherited unchanged.
 */
package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;

/** A REST call on the default REST base. */
public class ApiRequest extends RestRequest {
    public boolean requiresAuth;

    public ApiRequest(Service service, String path) {
        super(service, path);
    }
}
