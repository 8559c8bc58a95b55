/*
 * Runs after a purchase is acknowledged. It logs the issue and opens premium confirmation, then
 * reports to analytics depending on whether any SKU of the purchase is a one-month plan.
 */
package app.payment2;

import logging.Logger;

import com.android.billingclient.api.Purchase;

import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PurchaseOneMonthAction extends Lambda implements Function0 {
    public final PaymentViewModel viewModel;
    public final Purchase purchase;

    public PurchaseOneMonthAction(PaymentViewModel paymentViewModel, Purchase purchase) {
        super(0);
        this.viewModel = paymentViewModel;
        this.purchase = purchase;
    }

    @Override
    public final Object invoke() {
        Logger.Companion.log("Payment", "item purchased-1: " + this.viewModel.getIssuesResponse().getIssueTitle() + ' ' + this.viewModel.getIssuesResponse().getIssueDate());
        PaymentViewModel.openPremiumConfirmation(this.viewModel);
        boolean isOneMonth = false;
        for (String sku : this.purchase.getSkus()) {
            // matches needs the whole SKU to fit: the fixed prefix, an optional dot segment of up
            // to 20 letters or digits, then .1month. A 21-character segment or any text after
            // .1month fails, and one matching SKU is enough.
            if (Pattern.matches("com\\.pressreader\\.android(\\.[a-zA-Z0-9]{0,20})?\\.1month", sku)) {
                isOneMonth = true;
            }
        }
        // One-month purchases track a session start; all others track an app close.
        if (isOneMonth) {
            this.viewModel.analyticsTracker.trackSessionStart();
        } else {
            this.viewModel.analyticsTracker.trackAppClose();
        }
        return Unit.INSTANCE;
    }
}
