/*
 * Callable with two blocking jobs chosen by type. Type 0 resolves the subscription status for an
 * OrderHelper's selection, first choosing a service when none is set. Any other type requests
 * hotzone info for the captured Service and returns the object its text listeners filled.
 */
package app.core;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.service2.SubscriptionRepository;

public final class ProfileAndHotzoneLoader implements Callable {

    public final int type;
    public final Object captured;

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        int type = this.type;
        switch (type) {
            case 0:
                {
                    OrderHelper helper = (OrderHelper) this.captured;
                    OrderHelper.IssueSelection issueSelection = helper.selection;
                    Service service = issueSelection.service;
                    SubscriptionInfo subscriptionInfo;
                    // Without a service, the publication is looked up by cid alone, and
                    // findServiceForOrder picks one into the selection. It is given the sole
                    // service when the publication lists exactly one, otherwise null. The status
                    // is then fetched for whatever service the selection holds afterwards.
                    if (service == null) {
                        app.catalog3.Publication publication = helper.catalog.findPublication(null, issueSelection.cid);
                        OrderHelper.findServiceForOrder(publication,
                                ((ArrayList) publication.getServices()).size() == 1
                                        ? (Service) ((ArrayList) publication.getServices()).get(0) : null,
                                new ArrayList<>(), helper.selection);
                        subscriptionInfo = SubscriptionRepository.fetchSubscriptionStatus(helper.selection.service);
                    } else {
                        // A subscription already stored on the selection is reused; otherwise it
                        // is fetched for the selection's service.
                        subscriptionInfo = issueSelection.subscription;
                        if (subscriptionInfo == null) {
                            subscriptionInfo = SubscriptionRepository.fetchSubscriptionStatus(service);
                        }
                    }
                    return subscriptionInfo;
                }
            default:
                {
                    Service service = (Service) this.captured;
                    app.hotzone.HotzoneInfo hotzoneInfo = new app.hotzone.HotzoneInfo();
                    app.service2.ServerRequest serverRequest = new app.service2.ServerRequest("get-hotzone-info", false);
                    // Each listener writes its element's text into hotzoneInfo when that element
                    // ends. They must be attached before sendRequestWithDefaultTimeouts, which
                    // performs the request and the parsing.
                    serverRequest.responseElement.getChild("brought-to-you-message").setEndTextElementListener(new app.auth.TextValueListener(hotzoneInfo, 3));
                    serverRequest.responseElement.getChild("sponsored-by-message").setEndTextElementListener(new app.hotspot.TextEndListener(hotzoneInfo, 0));
                    serverRequest.responseElement.getChild("hotzone-name").setEndTextElementListener(new app.auth.XmlTextSetter(hotzoneInfo, 3));
                    serverRequest.sendRequestWithDefaultTimeouts(service, null);
                    return hotzoneInfo;
                }
        }
    }

    public ProfileAndHotzoneLoader(Object captured, int type) {
        this.type = type;
        this.captured = captured;
    }
}
