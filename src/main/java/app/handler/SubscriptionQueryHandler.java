/*
 * Fetches subscription product details as a Single. On subscribe it builds a query with the "subs"
 * product type for the given ids and starts an asynchronous lookup. The emission comes later from
 * ToolbarActionHandler, which fills the shared map and passes it to the emitter.
 */
package app.handler;

import java.util.List;
import java.util.Map;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class SubscriptionQueryHandler implements SingleOnSubscribe {

    public final BillingService owner;
    public final List skuList;
    public final Map skuInfoList;

    @Override
    public final void subscribe(SingleEmitter it) {
        BillingService billingService = owner;
        List skuList = this.skuList;
        Map skuInfoList = this.skuInfoList;
        // Every id in skuList is queried with the "subs" type.
        List<com.android.billingclient.api.QueryProductDetailsParams.Product> list = billingService.buildProductList(skuList, "subs");
        com.android.billingclient.api.QueryProductDetailsParams.Builder builder = com.android.billingclient.api.QueryProductDetailsParams.newBuilder();
        builder.setProductList(list);
        com.android.billingclient.api.QueryProductDetailsParams query = builder.build();
        // This returns at once; success is emitted later from the callback. Kind 0 matters only to
        // that class's document branch, which this use never calls.
        billingService.billingClient.queryProductDetailsAsync(query, new ToolbarActionHandler(it, skuInfoList, 0));
    }

    public SubscriptionQueryHandler(BillingService owner, List skuList, Map skuInfoList) {
        this.owner = owner;
        this.skuList = skuList;
        this.skuInfoList = skuInfoList;
    }
}
