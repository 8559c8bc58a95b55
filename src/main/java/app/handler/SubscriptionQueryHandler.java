package app.handler;

import java.util.List;
import java.util.Map;

import yo.v_2;
import yo.x_2;

public final class SubscriptionQueryHandler implements x_2 {

    public final BillingService owner;
    public final List skuList;
    public final Map skuInfoList;

    @Override
    public final void b(v_2 it) {
        BillingService billingService = owner;
        List skuList = this.skuList;
        Map skuInfoList = this.skuInfoList;
        // Products are requested with type "subs", so only subscription details come back.
        List<r3.k_2.b_2> list = billingService.buildProductList(skuList, "subs");
        r3.k_2.a_2 builder = new r3.k_2.a_2();
        builder.a(list);
        r3.k_2 query = new r3.k_2(builder);
        // Kind 0 sends the result to the billing-result method of ToolbarActionHandler, which
        // fills skuInfoList and then passes it to it.
        billingService.billingClient.e(query, new ToolbarActionHandler(it, skuInfoList, 0));
    }

    public SubscriptionQueryHandler(BillingService owner, List skuList, Map skuInfoList) {
        this.owner = owner;
        this.skuList = skuList;
        this.skuInfoList = skuInfoList;
    }
}
