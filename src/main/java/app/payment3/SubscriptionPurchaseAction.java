/*
 * Callback that runs after BillingService.acknowledgePurchase for a subscription. It logs the
 * issue and finishes the flow through handleLoginResult. It then picks an analytics event by
 * whether any entry of purchase.c() matches a monthly product-id pattern, and finally records
 * revenue and promo tracking.
 */
package app.payment3;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.regex.Pattern;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import logging.MessageBuilder;

public final class SubscriptionPurchaseAction extends Lambda implements Function0 {
   public final Purchase purchase;
   public final boolean showConfirmation;
   public final PaymentViewModel viewModel;

   public SubscriptionPurchaseAction(PaymentViewModel viewModel, boolean showConfirmation, Purchase purchase) {
      super(0);
      this.viewModel = viewModel;
      this.showConfirmation = showConfirmation;
      this.purchase = purchase;
   }

   @Override
   public final Object invoke() {
      timber.log.Timber.Forest logger = timber.log.Timber.Forest;
      String message = MessageBuilder.build(logger, "Payment", "item purchased-1: ")
            .append(this.viewModel.getIssuesResponse().getIssueTitle()).append(' ')
            .append(this.viewModel.getIssuesResponse().getIssueDate()).toString();
      boolean monthly = false;
      logger.d(message);
      // Navigation is sent before the analytics below, so it happens even when tracking fails.
      PaymentViewModel.handleLoginResult(this.viewModel, this.showConfirmation);
      ArrayList skus = this.purchase.c();
      // The isEmpty check only skips the loop; an empty list leaves monthly false.
      if (!skus.isEmpty()) {
         for (Object sku : skus) {
            // The pattern needs a fixed three-part prefix, then an optional dot with up to 20
            // letters or digits, then a final 1month segment. Pattern.matches requires the whole
            // string to match, and the loop stops at the first match.
            if (Pattern.matches("com\\.pressreader\\.android(\\.[a-zA-Z0-9]{0,20})?\\.1month", (String)sku)) {
               monthly = true;
               break;
            }
         }
      }

      if (monthly) {
         this.viewModel.analytics.trackSessionStart();
      } else {
         this.viewModel.analytics.trackAppClose();
      }

      PaymentViewModel.trackPurchasedProducts(this.viewModel, this.purchase);
      return Unit.INSTANCE;
   }
}
