/*
 * Completes a provider sign-in once the device authorizer reports a result. A silent sign-in
 * records the provider id as the presenter's client name, and a visible one sends a sign-in
 * tracking call with the provider id and the captured service. Both paths then hide the progress
 * dialog and finish with result -1 and the silent flag.
 */
package app.listeners;

import app.auth.DeviceAuthorizer;
import app.auth2.LoginProvider;

import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;

public final class ServiceCallback implements DeviceAuthorizer.ResultListener {
   public final AuthorizationFragment fragment;
   public final LoginProvider provider;
   public final Service service;
   /**
    * Chooses between recording the client name and tracking the sign-in; exactly one of the two
    * runs for each result.
    */
   public final boolean silent;

   public ServiceCallback(boolean silent, AuthorizationFragment fragment, LoginProvider provider, Service service) {
      this.silent = silent;
      this.fragment = fragment;
      this.provider = provider;
      this.service = service;
   }

   @Override
   public final void onResult(boolean success, Service resultService) {
      boolean silent = this.silent;
      AuthorizationFragment fragment = this.fragment;
      LoginProvider provider = this.provider;
      Service service = this.service;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(provider, "$provider");
      if(silent) {
         AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
         AuthPresenter presenter = fragment.getViewModel();
         String providerId = provider.getId();
         // Throws NullPointerException if the fragment returns no view model.
         Objects.requireNonNull(presenter);
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(providerId, "providerId");
         presenter.clientName = providerId;
      }

      if(!silent) {
         AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
         fragment.getViewModel().trackSignIn(provider.getId(), service);
      }

      fragment.hideProgressDialog();
      fragment.finishWithResult(-1, silent);
   }
}
