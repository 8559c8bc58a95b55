/*
 * Kotlin one-argument callback that runs with the login outcome of the StartOrder navigation sent
 * by PaymentViewModel.processPurchase. A false outcome does nothing. With no purchase, it logs and
 * goes straight to handleLoginResult. With a purchase, it first clears the splash-login
 * preference. For a subscription, it either marks the issue response as coming from the server
 * when purchase.b() is true, or acknowledges the purchase through BillingService. For anything
 * else, it consumes the purchase. The acknowledge and consume calls pass on to
 * SubscriptionPurchaseAction and NonSubscriptionPurchaseAction, which finish the flow.
 */
package app.payment3;

import app.handler.BillingService;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.GetIssuesResponse;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging.MessageBuilder;

import app.callbacks.PreferenceUtils;

public final class LoginResultCallback extends Lambda implements Function1 {
   public final Purchase purchase;
   public final PaymentViewModel viewModel;
   public final Boolean subscription;
   public final boolean navigateOnSuccess;

   public LoginResultCallback(Purchase purchase, PaymentViewModel viewModel, Boolean subscription, boolean navigateOnSuccess) {
      super(1);
      this.purchase = purchase;
      this.viewModel = viewModel;
      this.subscription = subscription;
      this.navigateOnSuccess = navigateOnSuccess;
   }

   @Override
   public final Object invoke(Object loggedIn) {
      // This unboxes the argument, so a null outcome would throw NullPointerException instead of
      // counting as false.
      if ((Boolean)loggedIn) {
         if (this.purchase != null) {
            PreferenceUtils.putBoolean(this.viewModel.userSettings.statePrefs, "need_to_show_splash_login", false);
            // areEqual against Boolean.TRUE sends a null subscription flag down the consume path,
            // the same as false.
            if (Intrinsics.areEqual(this.subscription, Boolean.TRUE)) {
               if (this.purchase.b()) {
                  timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                  logger.d(MessageBuilder.build(logger, "Payment", "item already acknowledged: ")
                        .append(this.viewModel.getIssuesResponse().getIssueTitle()).append(' ')
                        .append(this.viewModel.getIssuesResponse().getIssueDate()).append(' ').toString());
                  PaymentViewModel model = this.viewModel;
                  GetIssuesResponse response = model.issuesResponse;
                  if (response == null) {
                     // This applies the same rule as the fallback in getIssuesResponse: the
                     // restored field must have been set, or Kotlin's uninitialized-property
                     // exception is thrown.
                     Intrinsics.throwUninitializedPropertyAccessException("_getIssueResponse");
                     throw null;
                  }
                  response.fromServer = true;
                  // It always passes true here, so showPaymentResult runs instead of the
                  // confirmation screen, whatever navigateOnSuccess holds.
                  PaymentViewModel.handleLoginResult(model, true);
               } else {
                  PaymentViewModel model = this.viewModel;
                  BillingService billing = model.billingService;
                  Purchase purchase = this.purchase;
                  billing.acknowledgePurchase(purchase, new SubscriptionPurchaseAction(model, this.navigateOnSuccess, purchase));
               }
            } else {
               PaymentViewModel model = this.viewModel;
               BillingService billing = model.billingService;
               Purchase purchase = this.purchase;
               billing.consumePurchase(purchase, new NonSubscriptionPurchaseAction(model, this.navigateOnSuccess, purchase));
            }
         } else {
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.d(MessageBuilder.build(logger, "Payment", "item purchased-3: ")
                  .append(this.viewModel.getIssuesResponse().getIssueTitle()).append(' ')
                  .append(this.viewModel.getIssuesResponse().getIssueDate()).toString());
            // With no purchase there is nothing to acknowledge or consume, so navigateOnSuccess
            // alone picks between the payment result and the confirmation screen.
            PaymentViewModel.handleLoginResult(this.viewModel, this.navigateOnSuccess);
         }
      }

      return Unit.INSTANCE;
   }
}
