/*
 * Starts the stored intent for a result through a LifecycleFragment with request code 2, as
 * StartActivityAction does.
 */
package app.service;

import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;

public final class StartFragmentAction extends IntentAction {

   public final LifecycleFragment fragment;
   public final Intent intent;


   public StartFragmentAction(Intent intent, LifecycleFragment fragment) {
      this.intent = intent;
      this.fragment = fragment;
   }

   @Override
   public final void execute() {
      Intent intent = this.intent;
      // A null intent leaves execute with nothing to start.
      if(intent != null) {
         this.fragment.startActivityForResult(intent, 2);
      }

   }
}
