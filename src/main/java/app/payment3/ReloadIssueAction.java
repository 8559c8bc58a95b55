/*
 * Wraps PaymentViewModel.loadIssues as a Kotlin zero-argument function. It carries the forceReload
 * flag fixed at construction, which is passed on to the load handlers unchanged.
 */
package app.payment3;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ReloadIssueAction extends Lambda implements Function0 {
   public final boolean forceReload;
   public final PaymentViewModel viewModel;

   public ReloadIssueAction(PaymentViewModel viewModel, boolean forceReload) {
      super(0);
      this.viewModel = viewModel;
      this.forceReload = forceReload;
   }

   @Override
   public final Object invoke() {
      this.viewModel.loadIssues(this.forceReload);
      return Unit.INSTANCE;
   }
}
