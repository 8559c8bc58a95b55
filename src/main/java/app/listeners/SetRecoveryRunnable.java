/*
 * An Rx action that, when run, moves the presenter into a SuccessState carrying the captured user
 * name.
 */
package app.listeners;

import app.marker.BaseViewModel;

public final class SetRecoveryRunnable implements io.reactivex.functions.Action {
   public final AuthPresenter presenter;
   public final String userName;

   public SetRecoveryRunnable(AuthPresenter presenter, String userName) {
      this.presenter = presenter;
      this.userName = userName;
   }

   @Override
   public final void run() {
      AuthPresenter viewModel = this.presenter;
      String userName = this.userName;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
      // The null checks on both captured values run before the state update, so a null user name
      // fails here rather than later.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userName, "$userName");
      viewModel.updateState(new RecoveryState.SuccessState(userName));
   }
}
