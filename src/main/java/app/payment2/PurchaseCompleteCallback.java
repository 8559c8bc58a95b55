/*
 * Billing completion callback that PaymentViewModel passes in its StartOrder action. On a true
 * result it opens premium confirmation when it holds no Purchase, acknowledges the purchase when
 * acknowledge is TRUE, and otherwise consumes it. In the last two cases it hands
 * PurchaseOneMonthAction or PurchaseOtherAction to the billing service to run afterwards. A false
 * result does nothing. The one constructor shown leaves purchase and acknowledge null, so its
 * instances take the first branch.
 */
package app.payment2;

import app.handler.BillingService;
import logging.Logger;

import com.android.billingclient.api.Purchase;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PurchaseCompleteCallback extends Lambda implements Function1 {
    public final Purchase purchase;
    public final Boolean acknowledge;
    public final PaymentViewModel viewModel;

    public PurchaseCompleteCallback(PaymentViewModel paymentViewModel) {
        super(1);
        this.purchase = null;
        this.acknowledge = null;
        this.viewModel = paymentViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing needs a Boolean argument; null throws here.
        if (((Boolean) obj).booleanValue()) {
            Purchase purchase = this.purchase;
            if (purchase == null) {
                Logger.Companion.log("Payment", "item purchased-3: " + this.viewModel.getIssuesResponse().getIssueTitle() + ' ' + this.viewModel.getIssuesResponse().getIssueDate());
                PaymentViewModel.openPremiumConfirmation(this.viewModel);
            } else if (Intrinsics.areEqual(this.acknowledge, Boolean.TRUE)) {
                if (purchase.isAcknowledged()) {
                    Logger.Companion.log("Payment", "item already acknowledged: " + this.viewModel.getIssuesResponse().getIssueTitle() + ' ' + this.viewModel.getIssuesResponse().getIssueDate() + ' ');
                    Objects.requireNonNull(this.viewModel);
                    Intrinsics.throwUninitializedPropertyAccessException("_getIssueResponse");
                    throw null;
                }
                PaymentViewModel viewModel = this.viewModel;
                BillingService billingService = viewModel.billingService;
                Purchase purchase2 = this.purchase;
                // The same purchase is handed to the follow-up action so it can read its SKUs once
                // acknowledgement completes.
                billingService.acknowledgePurchase(purchase2, new PurchaseOneMonthAction(viewModel, purchase2));
            } else {
                PaymentViewModel viewModel2 = this.viewModel;
                viewModel2.billingService.consumePurchase(this.purchase, new PurchaseOtherAction(viewModel2));
            }
        }
        return Unit.INSTANCE;
    }
}
