/*
 * Blocks the subscribing thread until the purchase query finishes, then emits the purchases one by
 * one. Disposal is checked before each emission, and a disposed subscriber gets no further items
 * and no completion. An empty list completes at once. An error from the query leaves subscribe by
 * throwing, which Observable.create delivers as onError.
 */
package purchases;

import com.android.billingclient.api.Purchase;

import java.util.List;

import app.handler.BillingService;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits each purchase the store reports as owned, then completes; used to refresh the account and
 * its subscriptions once billing is set up.
 */
public final class AccountTask implements ObservableOnSubscribe<Purchase> {
    public final BillingService billingService;

    public AccountTask(BillingService billingService) {
        this.billingService = billingService;
    }

    @Override
    public void subscribe(ObservableEmitter<Purchase> emitter) {
        List<Purchase> purchases = billingService.queryPurchases().blockingGet();
        for (Purchase purchase : purchases) {
            if (emitter.isDisposed()) {
                return;
            }
            emitter.onNext(purchase);
        }
        emitter.onComplete();
    }
}
