/*
 * Runs after a purchase is consumed: logs the issue, opens premium confirmation only when the
 * response has a non-empty cid, and always flushes analytics events.
 */
package app.payment2;

import logging.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PurchaseOtherAction extends Lambda implements Function0 {
    public final PaymentViewModel viewModel;

    public PurchaseOtherAction(PaymentViewModel paymentViewModel) {
        super(0);
        this.viewModel = paymentViewModel;
    }

    @Override
    public final Object invoke() {
        Logger.Companion.log("Payment", "item purchased-2: " + this.viewModel.getIssuesResponse().getIssueTitle() + ' ' + this.viewModel.getIssuesResponse().getIssueDate());
        String cid = this.viewModel.getIssuesResponse().getCid();
        // A null or empty cid skips confirmation, so finishWithConfirmation is not reached from
        // here.
        if (!(cid == null || cid.length() == 0)) {
            PaymentViewModel.openPremiumConfirmation(this.viewModel);
        }
        this.viewModel.analyticsTracker.flushEvents();
        return Unit.INSTANCE;
    }
}
