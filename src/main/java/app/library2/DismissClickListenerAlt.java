/*
 * Stateless dialog click handler with one shared instance; any button closes the dialog and the
 * button index is not read.
 */
package app.library2;

import android.content.DialogInterface;

public final class DismissClickListenerAlt implements DialogInterface.OnClickListener {
  public static final DismissClickListenerAlt instance = new DismissClickListenerAlt();
  
  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }
}
