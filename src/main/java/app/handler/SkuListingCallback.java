/*
 * Starts a purchases query on the owner's billing client each time the Single is subscribed. The
 * emitter goes, along with the owner and the in-app list, to an InAppPurchaseHandler as the query
 * callback. subscribe never calls the emitter itself, so the Single completes only through that
 * callback.
 */
package app.handler;

import java.util.List;

import com.android.billingclient.api.QueryPurchasesParams;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

import kotlin.jvm.internal.Intrinsics;

public final class SkuListingCallback implements SingleOnSubscribe {
    public final BillingService owner;
    public final QueryPurchasesParams params;
    public final List inAppList;

    public SkuListingCallback(BillingService owner, QueryPurchasesParams params, List inAppList) {
        this.owner = owner;
        this.params = params;
        this.inAppList = inAppList;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        BillingService service = owner;
        QueryPurchasesParams params = this.params;
        List inAppList = this.inAppList;
        Intrinsics.checkNotNullParameter(service, "this$0");
        Intrinsics.checkNotNullParameter(params, "$params");
        Intrinsics.checkNotNullParameter(inAppList, "$inAppList");
        service.client.queryPurchasesAsync(params, new InAppPurchaseHandler(service, emitter, inAppList));
    }
}
