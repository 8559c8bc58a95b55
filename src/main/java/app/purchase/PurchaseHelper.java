/*
 * Holds the ServiceClient passed to its constructor and adds no behavior of its own.
 */
package app.purchase;

import app.netservice.ServiceClient;

public final class PurchaseHelper {
    public final ServiceClient requestHelper;

    public PurchaseHelper(ServiceClient requestHelper) {
        this.requestHelper = requestHelper;
    }
}
