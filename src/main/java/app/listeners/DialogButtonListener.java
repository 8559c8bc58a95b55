/*
 * Dialog button listener with two shared instances, one for the authorization screen and one for
 * the library screen; either one only dismisses the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    /**
     * Types 0 and 1 behave the same, and neither looks at which button was pressed.
     */
    public static final DialogButtonListener DISMISS_AUTHORIZATION = new DialogButtonListener(0);
    public static final DialogButtonListener DISMISS_LIBRARY = new DialogButtonListener(1);
    public final int type;

    public DialogButtonListener(final int type) {
        super();
        this.type = type;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.type) {
            case 0: {
                final AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
                dialogInterface.dismiss();
                return;
            }
            default: {
                final app.more.MyLibraryFragment2.Companion companion = app.more.MyLibraryFragment2.Companion;
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
