/*
 * Single shared dialog button handler that closes the dialog on any button press, whatever button
 * index is passed.
 */
package app.library2;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
  public static final DismissClickListener instance = new DismissClickListener();
  
  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }
}
