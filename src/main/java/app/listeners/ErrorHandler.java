/*
 * Holds two unrelated callbacks that share one owner field. As an Rx predicate the owner must be a
 * RemoteConfigManager, and as a dialog dismiss callback it must be an AuthorizationFragment.
 */
package app.listeners;

import app.core.DialogBase;
import events.NetworkEvent;
import app.remoteconfig.RemoteConfigManager;

public final class ErrorHandler implements DialogBase.DismissCallback, io.reactivex.functions.Predicate {
   public final Object owner;

   public ErrorHandler(Object owner) {
      this.owner = owner;
   }

   @Override
   public final boolean test(Object value) {
      RemoteConfigManager manager = (RemoteConfigManager)this.owner;
      NetworkEvent event = (NetworkEvent)value;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "it");
      boolean matches;
      // Passes only network events whose service is active while the config manager has not yet
      // loaded; every other event is filtered out.
      if(event.service.active && !manager.loaded) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   @Override
   public final void onDismiss() {
      AuthorizationFragment fragment = (AuthorizationFragment)this.owner;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
      // Dismissal hides the progress dialog first and then finishes with result 0 and the silent
      // flag false.
      fragment.hideProgressDialog();
      fragment.finishWithResult(0, false);
   }
}
