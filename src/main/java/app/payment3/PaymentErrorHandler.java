/*
 * Handles a failed payment-data load. It logs the throwable under the PaymentViewModel tag,
 * replaces paymentData with an error result built from the throwable and the view model's
 * resources, and clears the loading flag. It then sends a network-error action whose callback is a
 * ReloadIssueAction built from the same view model and toInvalidate flag.
 */
package app.payment3;

import androidx.lifecycle.MutableLiveData;

import app.core.Result;
import app.util.ErrorStates;

import logging.Logger;

import io.reactivex.functions.Consumer;

public final class PaymentErrorHandler implements Consumer {
    public final PaymentViewModel viewModel;
    /**
     * Not used here except to pass on to ReloadIssueAction.
     */
    public final boolean toInvalidate;

    public PaymentErrorHandler(PaymentViewModel paymentViewModel, boolean toInvalidate) {
        this.viewModel = paymentViewModel;
        this.toInvalidate = toInvalidate;
    }

    @Override
    public final void accept(Object obj) {
        PaymentViewModel viewModel = this.viewModel;
        boolean toInvalidate = this.toInvalidate;
        Throwable throwable = (Throwable) obj;
        Logger.Delegate logger = Logger.INSTANCE;
        logger.tag("PaymentViewModel");
        logger.logThrowable(throwable);
        MutableLiveData<Result<PaymentData>> paymentData = viewModel.paymentData;
        paymentData.setValue(ErrorStates.fromThrowable(throwable, viewModel.resources));
        viewModel.isLoading.setValue(Boolean.FALSE);
        viewModel.sendAction(new PaymentAction.ShowNetworkError(new ReloadIssueAction(viewModel, toInvalidate)));
    }
}
