/*
 * Starts the stored intent for a result from the stored activity, using request code 2 fixed by
 * the constructor.
 */
package app.service;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityAction extends IntentAction {

   public final Activity activity;
   public final Intent intent;
   public final int requestCode;


   public StartActivityAction(Intent intent, Activity activity) {
      this.intent = intent;
      this.activity = activity;
      this.requestCode = 2;
   }

   @Override
   public final void execute() {
      Intent intent = this.intent;
      // A null intent makes execute do nothing.
      if(intent != null) {
         this.activity.startActivityForResult(intent, this.requestCode);
      }

   }
}
