/*
 * Kotlin zero-argument callback that records a session start and then runs trackPurchasedProducts
 * for the stored purchase.
 */
package app.payment3;

import com.android.billingclient.api.Purchase;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PurchaseRecordAction extends Lambda implements Function0 {
   public final Purchase purchase;
   public final PaymentViewModel viewModel;

   public PurchaseRecordAction(PaymentViewModel viewModel, Purchase purchase) {
      super(0);
      this.viewModel = viewModel;
      this.purchase = purchase;
   }

   @Override
   public final Object invoke() {
      this.viewModel.analytics.trackSessionStart();
      // A null purchase is allowed, since trackPurchasedProducts skips both of its loops for it.
      PaymentViewModel.trackPurchasedProducts(this.viewModel, this.purchase);
      return Unit.INSTANCE;
   }
}
