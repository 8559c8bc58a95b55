/*
 * A Callable whose work depends on the type code: 0 returns the presenter's default service from
 * device authorization, and any other code fetches the subscription status for the Service held as
 * owner.
 */
package app.listeners;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.service2.SubscriptionRepository;

public final class ProfileCallable implements Callable {
   public final Object owner;
   /**
    * The owner must be an AuthPresenter for code 0 and a Service otherwise, or call throws
    * ClassCastException.
    */
   public final int type;


   public ProfileCallable(Object owner, int type) {
      this.type = type;
      this.owner = owner;
   }

   @Override
   public final Object call() throws Exception {
      switch(this.type) {
      case 0:
         AuthPresenter presenter = (AuthPresenter)this.owner;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter, "this$0");
         return presenter.deviceAuthorization.getDefaultService();
      default:
         return SubscriptionRepository.fetchSubscriptionStatus((Service)this.owner);
      }
   }
}
