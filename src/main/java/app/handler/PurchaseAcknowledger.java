/*
 * Handles the billing client's reply to a purchase acknowledgement. On success it logs, sets the
 * owner's loading state to false and runs the callback. On any other response code it logs the
 * code and asks the owner to acknowledge the same purchase again with the same callback. Retries
 * continue for as long as the reply is not successful, because nothing here counts attempts.
 */
package app.handler;

import com.android.billingclient.api.Purchase;

import logging.Logger;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.BillingResult;

import logging.MessageBuilder;

public final class PurchaseAcknowledger {
    public final Purchase purchase;
    public final BillingService owner;
    public final Function0 callback;

    public final void onAcknowledged(BillingResult result) {
        Purchase purchase = this.purchase;
        BillingService service = owner;
        Function0 callback = this.callback;
        Intrinsics.checkNotNullParameter(purchase, "$purchase");
        Intrinsics.checkNotNullParameter(service, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(result, "result");
        int i = result.getResponseCode();
        // Response code 0 is the billing library's OK code, and it is the only value treated as
        // success.
        if (i == 0) {
            Logger.Delegate logger = Logger.instance;
            logger.setTag("Payment");
            logger.log("item acknowledged: " + purchase);
            // Loading is cleared before the callback runs, so any observer of loadingState already
            // sees false when the callback's work starts.
            service.loadingState.onNext(Boolean.FALSE);
            callback.invoke();
            return;
        }
        Logger.Delegate logger2 = Logger.instance;
        logger2.log(MessageBuilder.beginMessage(logger2, "Payment", "error: ").append(i).append(" acknowledging item: ").append(purchase).append(", trying again").toString());
        // The retry passes the same callback along, so it still runs exactly once, after whichever
        // attempt finally succeeds.
        service.acknowledge(purchase, callback);
    }

    public PurchaseAcknowledger(Purchase purchase, BillingService owner, Function0 callback) {
        this.purchase = purchase;
        this.owner = owner;
        this.callback = callback;
    }
}
