package app.handler;

import java.util.List;

import billing.FlowParams;

import rx.Callback;
import rx.Emitter;

import intrinsics.Intrinsics;

public final class SkuListingCallback implements Callback {
    public final BillingService owner;
    public final FlowParams params;
    public final List inAppList;

    public SkuListingCallback(BillingService owner, FlowParams params, List inAppList) {
        this.owner = owner;
        this.params = params;
        this.inAppList = inAppList;
    }

    @Override
    public final void call(Emitter emitter) {
        BillingService service = owner;
        FlowParams params = this.params;
        List inAppList = this.inAppList;
        Intrinsics.checkNotNullParameter(service, "this$0");
        Intrinsics.checkNotNullParameter(params, "$params");
        Intrinsics.checkNotNullParameter(inAppList, "$inAppList");
        // Queries product details through the billing client, and the handler delivers the results
        // to this emitter.
        service.client.queryDetails(params, new InAppPurchaseHandler(service, emitter, inAppList));
    }
}
