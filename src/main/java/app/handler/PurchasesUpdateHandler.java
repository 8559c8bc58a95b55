package app.handler;

import java.util.List;

import observables.ObservableTask;

import intrinsics.Intrinsics;

import billing.BillingResult;

import rx.ObservableEmitter;

import tuples.Pair2;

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
        // An empty purchase list is dropped so subscribers never get an empty update; the result
        // code is ignored.
        if (!purchases.isEmpty()) {
            ((ObservableTask.ItemEmitter) currentEmitter).onNext(new Pair2(purchases, onlySubscriptions));
        }
    }
}
