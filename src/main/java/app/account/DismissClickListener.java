/*
 * Two shared, stateless dialog button listeners, chosen by kind. EditionListObserver uses
 * dismissOnly for its Cancel button when authorization is disabled or the user is registered.
 */
package app.account;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public static final DismissClickListener dismissOnly = new DismissClickListener(0);

    public static final DismissClickListener dismissWithComments = new DismissClickListener(1);

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // both kinds only dismiss; each reads its owner's static state first
        switch (kind) {
            case 0: {
                AccountFragment.Companion companion = AccountFragment.companion;
                dialog.dismiss();
                break;
            }
            default: {
                int value = BaseCommentsThreadView.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            }
        }
    }

    /**
     * Any kind other than 0 takes the default branch, so it behaves exactly like 1.
     */
    public DismissClickListener(int kind) {
        this.kind = kind;
    }

}
