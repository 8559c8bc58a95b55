/*
 * Sends in-app purchases to the server as a process-inapp-purchases request. sendPurchase renders
 * one Play Billing Purchase as a purchase element and hands it to sendInAppPurchases. That method
 * wraps the XML in a purchases element, attaches the service's credentials and returns the
 * response as an RxJava Single.
 */
package app.purchase;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.Service;

import app.dq.model.DqRequest;
import app.dq.model.DqResponse;
import app.netservice.ServiceClient;

import io.reactivex.Single;

import kotlin.collections.CollectionsKt;

public final class PurchaseRequester {
    public final ServiceClient requestHelper;

    public PurchaseRequester(ServiceClient requestHelper) {
        this.requestHelper = requestHelper;
    }

    public final Single<DqResponse> sendInAppPurchases(Service service, String purchaseXml) {
        // The payload starts with a space before the opening purchases tag, and purchaseXml may
        // hold several purchase elements.
        return ServiceClient.sendRequest(this.requestHelper, new DqRequest(service.toCredentials(), "process-inapp-purchases", " <purchases>" + purchaseXml + "</purchases>"));
    }

    public final Single<DqResponse> sendPurchase(Service service, Purchase googlePurchase) {
        // An empty product list gives an empty product-id element instead of failing, and a
        // missing purchaseTime becomes 0.
        return sendInAppPurchases(service, "<purchase><product-id>" + (googlePurchase.c().isEmpty() ^ true ? (String) CollectionsKt.first(googlePurchase.c()) : "") + "</product-id><token>" + googlePurchase.a() + "</token><purchase-time>" + googlePurchase.c.optLong("purchaseTime") + "</purchase-time></purchase>");
    }
}
