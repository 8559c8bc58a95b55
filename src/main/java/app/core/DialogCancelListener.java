/*
 * When the dialog is cancelled, passes true to notifyResult on the OrderHelper given at
 * construction.
 */
package app.core;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
  @Override
  public final void onCancel(DialogInterface dialogInterface) {
    this.controller.notifyResult(true);
  }

  public DialogCancelListener(OrderHelper controller) {
    this.controller = controller;
  }

  public final OrderHelper controller;
}
