/*
 * Finishes a purchase query as a Single: it emits the in-app purchases gathered earlier, followed
 * by those in this response.
 */
package app.handler;

import java.util.List;

import io.reactivex.SingleEmitter;

public final class InAppPurchaseHandler implements com.android.billingclient.api.PurchasesResponseListener {

    public final BillingService owner;
    public final SingleEmitter callback;
    public final List inAppList;

    @Override
    public final void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult billingResult, List productList) {
        SingleEmitter it = callback;
        List inAppList = this.inAppList;
        // unit stays null only when productList is null, so exactly one onSuccess fires per
        // response.
        kotlin.Unit unit = null;
        // A null product list falls back to inAppList alone; otherwise the emitter receives the
        // combined list from CollectionsKt.plus.
        if (productList != null) {
            // plus returns a new list that starts with the in-app entries, e.g. 2 in-app plus 3
            // subscription purchases gives 5.
            List list = kotlin.collections.CollectionsKt.plus(inAppList, productList);
            ((SingleEmitter) it).onSuccess(list);
            unit = kotlin.Unit.INSTANCE;
        }
        if (unit == null) {
            ((SingleEmitter) it).onSuccess(inAppList);
        }
    }

    public InAppPurchaseHandler(BillingService owner, SingleEmitter callback, List inAppList) {
        this.owner = owner;
        this.callback = callback;
        this.inAppList = inAppList;
    }
}
