/*
 * A stateless dialog button handler that only dismisses the dialog it belongs to. It is shared
 * through one static instance, for example as the No button of the bundle-cancel confirmation.
 */
package subscriptions2;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * The handler holds no state, so this single instance can be reused by any number of dialogs.
     */
    public static final DismissClickListener dismissListener = new DismissClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultIndex = MySubscriptionsFragment.DEFAULT_INDEX;
        dialogInterface.dismiss();
    }
}
