/*
 * Dialog click listener that dismisses its dialog; the two shared instances differ only in their
 * kind code and both dismiss, and since they hold no other state either can be reused across
 * dialogs.
 */
package app.ixnotor.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ int kind;

    public static final DismissListener DISMISS = new DismissListener(0);

    public static final DismissListener DISMISS_SECONDARY = new DismissListener(1);

    public /* synthetic */ DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }

}
