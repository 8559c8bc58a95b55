/*
 * Dialog button handler whose action depends on kind. It can cancel the dialog and the device
 * authorizer, open the system details page for this app's package, dismiss and run an optional
 * Runnable, or dismiss and invoke a Kotlin completion function. The target passed at construction
 * must have the type its kind expects.
 */
package app.auth;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.functions.Function0;
import app.radio2.RadioFragment;

public final class DialogClickListener2 implements DialogInterface.OnClickListener
{
  public final int kind;

  public final Object target;

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (kind)
    {
      case 0 :
      {
        DeviceAuthorizer authorizer = (DeviceAuthorizer) target;

        dialog.cancel();
        authorizer.cancel();
        break;
      }

      case 1 :
      {
        Activity activity = (Activity) target;
        Intent intent = new Intent();

        // The package URI points the settings screen at this app. The outcome comes back to the
        // activity with request code 22001.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 22001);
        break;
      }

      case 2 :
      {
        final Runnable onDone = (Runnable) target;

        RadioFragment.Companion companion = RadioFragment.Companion;
        dialog.dismiss();

        // A null Runnable is allowed here; the dialog is still dismissed.
        if (onDone != null)
        {
          onDone.run();
        }
        break;
      }

      default :
      {
        final Function0 completion = (Function0) target;

        dialog.dismiss();
        // Unlike kind 2, a null completion throws after the dialog is dismissed.
        completion.invoke();
      }
    }
  }

  public DialogClickListener2(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
}
