/*
 * A dialog button listener whose two shared instances are PRIMARY_DISMISS with kind 0 and
 * SECONDARY_DISMISS with kind 1. Both kinds end by dismissing the dialog, whichever button was
 * pressed.
 */
package app.core;

import android.content.DialogInterface;

import settings.SettingsFragment;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
  public static final DialogDismissListener PRIMARY_DISMISS = new DialogDismissListener(0);
  public static final DialogDismissListener SECONDARY_DISMISS = new DialogDismissListener(1);

  @Override
  public final void onClick(DialogInterface anInterface, int i) {
    switch (this.kind) {
      case 0:
        anInterface.dismiss();
        return;

      // Any kind other than 0 comes here. It reads SettingsFragment.factory before dismissing.
      default:
        SettingsFragment.Factory factory = SettingsFragment.factory;
        anInterface.dismiss();
        return;
    }
  }

  public DialogDismissListener(int kind) {
    this.kind = kind;
  }

  public final int kind;
}
