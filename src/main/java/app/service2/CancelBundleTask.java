/*
 * Sends a cancel-bundle request for one user product when run as an Rx Action. The id is put in an
 * Android Bundle and each key is written out as an XML element, so id 42 becomes
 * <user-product-id>42</user-product-id> in the request's extra XML.
 */
package app.service2;

import android.os.Bundle;

import io.reactivex.functions.Action;

import com.evsanor.pressreader.android.core.Service;

public final class CancelBundleTask implements Action {
    public final int userProductId;
    public final Service service;

    public CancelBundleTask(int userProductId, Service service) {
        this.userProductId = userProductId;
        this.service = service;
    }

    @Override
    public final void run() throws Exception {
        int userProductId = this.userProductId;
        Service service = this.service;
        Bundle bundle = new Bundle();
        bundle.putInt("user-product-id", userProductId);
        ServerRequest xmlParser = new ServerRequest("cancel-bundle", false);
        StringBuilder sb = new StringBuilder();
        for (String str : bundle.keySet()) {
            // Each value is formatted to text and escaped before insertion; the key is used as
            // both the opening and the closing tag name.
            sb.append(String.format("<%1$s>%2$s</%1$s>", str, xmlParser.escapeXml(String.format("%s", bundle.get(str)))));
        }
        xmlParser.extraXml = sb.toString();
        xmlParser.sendRequestWithDefaultTimeouts(service, null);
    }
}
