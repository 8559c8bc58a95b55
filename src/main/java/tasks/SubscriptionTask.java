/*
 * A Consumer that ignores kind and always casts owner to BillingService. accept only schedules the
 * listener call on that service's main handler and returns at once.
 */
package tasks;

import com.android.billingclient.api.Purchase;

import app.handler.BillingService;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Hands an owned purchase (kind 3, the only one: owner is the BillingService) to the app's purchase
 * listener on the main thread, as a store update would, so the server learns of it.
 */
public final class SubscriptionTask implements Consumer<Purchase> {
    public final Object owner;
    public final int kind;

    public SubscriptionTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Purchase purchase) {
        BillingService billingService = (BillingService) owner;
        // The listener is read once, so the posted lambda calls the listener that was set when
        // accept ran, even if the field changes before the lambda runs.
        Function2<Purchase, Boolean, Unit> listener = billingService.purchaseListener;
        // Nothing listens while no purchase screen is open.
        if (listener == null) {
            return;
        }
        // Boolean.TRUE is passed as the listener's second argument.
        billingService.mainHandler.post(() -> listener.invoke(purchase, Boolean.TRUE));
    }
}
