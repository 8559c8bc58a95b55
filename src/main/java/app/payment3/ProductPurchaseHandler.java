/*
 * Purchase listener that PaymentViewModel.restoreBundle installs on BillingService. Billing calls
 * it with a purchase and a subscription flag. It forwards only a purchase whose first entry in
 * purchase.c() equals the view model's productId, calling processPurchase with showResult false,
 * and ignores every other purchase.
 */
package app.payment3;

import com.android.billingclient.api.Purchase;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging.MessageBuilder;

public final class ProductPurchaseHandler extends Lambda implements Function2 {
   public final PaymentViewModel viewModel;

   public ProductPurchaseHandler(PaymentViewModel viewModel) {
      super(2);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object purchaseArg, Object subscriptionArg) {
      Purchase purchase = (Purchase)purchaseArg;
      // Unboxing the flag means a null value throws NullPointerException.
      boolean isSubscription = (Boolean)subscriptionArg;
      Intrinsics.checkNotNullParameter(purchase, "purchase");
      // Only react to the product that this screen started buying.
      if (Intrinsics.areEqual(kotlin.collections.CollectionsKt.firstOrNull(purchase.c()), this.viewModel.productId)) {
         timber.log.Timber.Forest logger = timber.log.Timber.Forest;
         logger.d(MessageBuilder.build(logger, "IAP", "purchased products: ").append(kotlin.collections.CollectionsKt.joinToString(purchase.c(), ", ", "", "", -1, "...", null))
               .append(' ').append(purchase.a()).toString());
         // showResult false means a purchase that needs no server send ends on the confirmation
         // screen rather than the payment result.
         this.viewModel.processPurchase(purchase, isSubscription, false);
      }

      return Unit.INSTANCE;
   }
}
