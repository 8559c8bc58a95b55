/*
 * Passes purchase updates from the billing client into an RxJava emitter. Each update becomes a
 * Pair of the purchase list and the subscriptions-only flag that was fixed when the handler was
 * built. The billing result itself is never inspected.
 */
package app.handler;

import java.util.List;

import io.reactivex.internal.operators.observable.ObservableCreate;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.BillingResult;

import io.reactivex.ObservableEmitter;

import kotlin.Pair;

public final class PurchasesUpdateHandler {
    public final ObservableEmitter emitter;
    public final boolean subscriptionsOnly;

    public PurchasesUpdateHandler(ObservableEmitter emitter, boolean subscriptionsOnly) {
        this.emitter = emitter;
        this.subscriptionsOnly = subscriptionsOnly;
    }

    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        ObservableEmitter currentEmitter = emitter;
        boolean onlySubscriptions = subscriptionsOnly;
        Intrinsics.checkNotNullParameter(currentEmitter, "$emitter");
        Intrinsics.checkNotNullParameter(result, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        // An empty list emits nothing, so an update that fails with no purchases produces no
        // event, and subscribers only ever see lists with at least one purchase.
        if (!purchases.isEmpty()) {
            ((io.reactivex.ObservableEmitter) currentEmitter).onNext(new Pair(purchases, onlySubscriptions));
        }
    }
}
