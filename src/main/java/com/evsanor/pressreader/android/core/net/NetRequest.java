/*
 * A RestRequest with nothing added; it always uses the default base URL.
 */
package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;

/** A REST call on the default REST base. */
public class NetRequest extends RestRequest {
    public NetRequest(Service service, String path) {
        super(service, path);
    }
}
