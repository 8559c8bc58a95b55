/*
 * Sends a "universal-register" request built from a user name, password and client name, using the
 * URL of the given DeviceAuthorizer, and gathers the entries that the service-name listeners put
 * into a map. call returns null when the response names no service, and returns the map itself
 * when it holds one entry. With more than one entry, it returns a LinkedHashMap whose order comes
 * from sorting the entries with EntryComparators.order.
 */
package app.auth;

import android.sax.Element;

import app.service2.ServerRequest;
import app.core.ClickFlag;
import sorting.EntryComparators;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Callable;

public final class UniversalRegisterTask implements Callable {
    public final String userName;
    public final String password;
    public final String clientName;
    public final DeviceAuthorizer manager;

    public UniversalRegisterTask(DeviceAuthorizer deviceAuthorizer, String userName, String password, String clientName) {
        this.manager = deviceAuthorizer;
        this.userName = userName;
        this.password = password;
        this.clientName = clientName;
    }

    @Override
    public final Object call() throws Exception {
        DeviceAuthorizer deviceAuthorizer = this.manager;
        String userName = this.userName;
        String password = this.password;
        String clientName = this.clientName;
        // The AuthorizationManager is used only to build the authentication XML; the url may be
        // null.
        AuthorizationManager authorizationManager = deviceAuthorizer.settingsStore;
        String url = deviceAuthorizer.url;
        HashMap hashMap = new HashMap<>(1);
        ServerRequest serverRequest = new ServerRequest("universal-register", false);
        serverRequest.authEnabled = false;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(authorizationManager.buildAuthenticationXml(userName, password, clientName, ""));
        stringBuilder.append("<resend-issues>0</resend-issues>");
        serverRequest.extraXml = stringBuilder.toString();
        ClickFlag serviceNameHolder = new ClickFlag<>();
        Element child = serverRequest.responseElement.getChild("service-name");
        // Both listeners share serviceNameHolder, so each service-name element can add one entry
        // to hashMap.
        child.setStartElementListener(new DisplayNameListener(serviceNameHolder));
        child.setEndTextElementListener(new MapPutListener(hashMap, serviceNameHolder));
        serverRequest.sendRequestWithDefaultTimeouts(null, url);
        // An empty result becomes null; a single entry needs no ordering and is returned in its
        // HashMap.
        if (hashMap.isEmpty()) {
            hashMap = null;
        } else if (hashMap.size() != 1) {
            LinkedList linkedList = new LinkedList<>(hashMap.entrySet());
            Collections.sort(linkedList, EntryComparators.order);
            hashMap = new LinkedHashMap<>();
            for (Map.Entry entry : (LinkedList<Map.Entry>) linkedList) {
                hashMap.put((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return hashMap;
    }
}
