/*
 * Callback that runs after BillingService.consumePurchase for a purchase that is not a
 * subscription. It logs the issue and finishes the flow through handleLoginResult only when the
 * response has a cid. It then flushes analytics and records revenue and promo tracking for the
 * purchase.
 */
package app.payment3;

import com.android.billingclient.api.Purchase;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import logging.MessageBuilder;

public final class NonSubscriptionPurchaseAction extends Lambda implements Function0 {
   public final Purchase purchase;
   public final boolean showConfirmation;
   public final PaymentViewModel viewModel;

   public NonSubscriptionPurchaseAction(PaymentViewModel viewModel, boolean showConfirmation, Purchase purchase) {
      super(0);
      this.viewModel = viewModel;
      this.showConfirmation = showConfirmation;
      this.purchase = purchase;
   }

   @Override
   public final Object invoke() {
      timber.log.Timber.Forest logger = timber.log.Timber.Forest;
      logger.d(MessageBuilder.build(logger, "Payment", "item purchased-2: ")
            .append(this.viewModel.getIssuesResponse().getIssueTitle()).append(' ')
            .append(this.viewModel.getIssuesResponse().getIssueDate()).toString());
      String cid = this.viewModel.getIssuesResponse().getCid();
      boolean empty;
      // A null cid and an empty cid both count as empty. In that case handleLoginResult is
      // skipped, so no navigation is sent.
      if (cid != null && cid.length() != 0) {
         empty = false;
      } else {
         empty = true;
      }

      if (!empty) {
         PaymentViewModel.handleLoginResult(this.viewModel, this.showConfirmation);
      }

      // The flush and purchase tracking run whether or not the cid was empty.
      this.viewModel.analytics.flushEvents();
      PaymentViewModel.trackPurchasedProducts(this.viewModel, this.purchase);
      return Unit.INSTANCE;
   }
}
