package app.listeners;

import app.marker.BaseViewModel;

/**
 * Sets the presenter's state to recovery success for the captured user name.
 */
public final class SetRecoveryRunnable implements bp.a_2 {
   public final AuthPresenter presenter;
   public final String userName;

   public SetRecoveryRunnable(AuthPresenter presenter, String userName) {
      this.presenter = presenter;
      this.userName = userName;
   }

   @Override
   public final void run() {
      BaseViewModel viewModel = this.presenter;
      String userName = this.userName;
      lq.i_2.f(viewModel, "this$0");
      // Both values are checked for null before the state is changed.
      lq.i_2.f(userName, "$userName");
      viewModel.setState(new RecoveryState.SuccessState(userName));
   }
}
