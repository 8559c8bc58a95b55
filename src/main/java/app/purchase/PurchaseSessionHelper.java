/*
 * Holds the ServiceClient passed to its constructor and adds no behavior of its own.
 */
package app.purchase;

import app.appinfo.GeneralAppInfo;
import app.netservice.ServiceClient;

public final class PurchaseSessionHelper {
    public final ServiceClient requestHelper;

    public PurchaseSessionHelper(ServiceClient requestHelper, GeneralAppInfo generalInfo) {
        this.requestHelper = requestHelper;
    }
}
