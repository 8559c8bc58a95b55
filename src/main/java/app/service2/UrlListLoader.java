/*
 * A Callable that blocks on one server request and returns the texts collected from its XML reply,
 * with kind choosing the request. Kind 0 gathers thumbnail URLs; any other kind gathers the cids
 * of the user's bundle titles.
 */
package app.service2;

import app.catalog.ItemTextListener;
import app.catalog.PathTextListener;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UrlListLoader implements Callable {
    
    public UrlListLoader(Service service, int i) {
        kind = i;
        this.service = service;
    }
    
    @Override
    public java.lang.Object call() throws Exception {
        // default is listed first, but kind 0 still reaches case 0, whose break leads to the
        // thumbnail request after the switch.
        switch(kind) {
            default: 
                Service service = this.service;
                ArrayList arraylist = new ArrayList();
                ServerRequest serverrequest = new ServerRequest("get-user-bundles-titles", false);
                // Listeners are set before sending, as the list is filled while the response is
                // parsed.
                serverrequest.responseElement.getChild("titles").getChild("cid").setEndTextElementListener(new PathTextListener(arraylist, 3));
                serverrequest.sendRequestWithDefaultTimeouts(service, null);
                return arraylist;
            case 0: 
                break;
        }
        Service service1 = this.service;
        ArrayList obj = new ArrayList();
        ServerRequest serverrequest1 = new ServerRequest("get-thumbnail-urls", false);
        // This request is sent with auth turned off.
        serverrequest1.authEnabled = false;
        serverrequest1.responseElement.getChild("thumbnailUrls").getChild("thumbnailUrl").setEndTextElementListener(new ItemTextListener(obj, 3));
        serverrequest1.sendRequestWithDefaultTimeouts(service1, null);
        return obj;
    }
    
    public final int kind;
    
    public final Service service;
}
