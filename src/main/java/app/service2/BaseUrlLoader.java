/*
 * Two blocking server requests built on ServerRequest's SAX response tree. loadBaseUrls attaches
 * listeners to each resource element and, when the server manager is a HostResolver, to the host
 * element, then sends; fetchBaseUrl listens for one text element. Listeners must be attached
 * before the send, because the response is parsed during it. The static loaded flag lets repeated
 * calls in the same process skip the network.
 */
package app.service2;

import android.content.Context;
import android.sax.Element;
import android.text.TextUtils;

import app.auth.ElementValueListener;
import app.core.ClickFlag;
import app.core.Services;
import app.download.ResourceEntry;

import com.evsanor.pressreader.android.core.Service;

/**
 * Loads the base URLs of the resource bundles (name, version and path of each) and the host of
 * the services, and the online-view URL of a service.
 */
public final class BaseUrlLoader {
    public static final String RESOURCE_URLS = "get-resource-urls";
    public static final String ONLINE_VIEW_URL = "get-online-view-url";

    /** Whether the list was loaded in this process; a reload is asked for with force. */
    public static volatile boolean loaded;

    private BaseUrlLoader() {
    }

    /**
     * Fills the known entries from the server list: each element names an entry and its version,
     * and its text is the entry's path. True once the list came from the network.
     */
    public static boolean loadBaseUrls(Context context, boolean force) throws Exception {
        // When already loaded and not forced, returns true without contacting the server.
        if (loaded && !force) {
            return true;
        }
        Service service = Services.getDefaultService();
        // One ClickFlag is shared by the start and end listeners of every resource element, so
        // both steps for an element work on the same object.
        ClickFlag current = new ClickFlag();
        ServerRequest request = new ServerRequest(RESOURCE_URLS, false);
        request.authEnabled = false;
        Element resource = request.responseElement.getChild("resources").getChild("resource");
        resource.setStartElementListener(new IssueAttributesListener(current, ResourceEntry.SERVICES));
        resource.setEndTextElementListener(new ElementValueListener(current, 2));
        // The host element is listened for only when the server manager is a HostResolver;
        // otherwise any host in the response is ignored.
        if (ServerRequest.serverManager instanceof HostResolver) {
            request.responseElement.getChild("host").setEndTextElementListener(new ElementValueListener(ServerRequest.serverManager, 3));
        }
        request.sendRequestWithDefaultTimeouts(service, null);
        // Set only after a send that did not throw, so a failed load runs again on the next call
        // even without force; failures surface as the exception rather than a false return.
        loaded = true;
        return true;
    }

    /** The online-view URL of the service; the portal URL of its registration when none is given. */
    public static String fetchBaseUrl(Service service) throws Exception {
        ClickFlag url = new ClickFlag();
        ServerRequest request = new ServerRequest(ONLINE_VIEW_URL, false);
        request.responseElement.getChild("online-view-url").setEndTextElementListener(new ElementValueListener(url, 0));
        request.sendRequestWithDefaultTimeouts(service, null);
        // A missing or empty online-view-url falls back to the service's applicationUrl.
        return TextUtils.isEmpty((String) url.value) ? service.applicationUrl : (String) url.value;
    }
}
