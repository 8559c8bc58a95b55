/*
 * Consumer of purchase-server answers that casts its stored target and argument according to kind.
 * Every kind goes through the default branch, which treats them as a PaymentViewModel and a
 * billing Purchase.
 */
package results;

import app.core.Failure;
import app.core.Success;
import app.dq.model.DqError;
import app.dq.model.DqResponse;
import app.payment3.PaymentViewModel;

import com.android.billingclient.api.Purchase;

import io.reactivex.functions.Consumer;

/**
 * Handles the server's answer to a purchase; kind 1 is a store subscription the payment screen sent:
 * an error answer fails the purchase status, any other answer counts the revenue, marks the
 * purchase done and goes on to the confirmation.
 */
public final class ResultConsumer implements Consumer<Object> {
    public final Object target;
    public final Object argument;
    public final int kind;

    public ResultConsumer(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            default: {
                PaymentViewModel viewModel = (PaymentViewModel) this.target;
                Purchase purchase = (Purchase) this.argument;
                // The answer must be a DqResponse; anything else fails with ClassCastException.
                DqResponse response = (DqResponse) obj;
                // An error answer only sets Failure and returns, so no revenue is counted and no
                // navigation happens.
                if (response.response instanceof DqError) {
                    viewModel.purchaseStatusLiveData.setValue(new Failure<>(((DqError) response.response).exception));
                    return;
                }
                // The purchase is counted before the status changes, so observers see Success only
                // after tracking has run.
                PaymentViewModel.trackPurchasedProducts(viewModel, purchase);
                viewModel.purchaseStatusLiveData.setValue(new Success<>(response));
                // Navigation comes last, after Success has been posted.
                viewModel.navigateToConfirmation();
            }
        }
    }
}
