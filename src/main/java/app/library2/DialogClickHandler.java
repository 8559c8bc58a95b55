/*
 * Dialog button listener with two behaviours picked by kind. Kind 0 dismisses the dialog and shows
 * the issues page on a RouterFragment. Any other kind dismisses it and asks the Main activity to
 * show its authorization-required screen.
 */
package app.library2;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;

import app.di3.AppComponent;

public final class DialogClickHandler
implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                RouterFragment fragment = (RouterFragment)this.target;
                // The dialog is dismissed first in both branches, so it is closed before the next
                // screen or prompt appears.
                dialogInterface.dismiss();
                AppComponent.getInstance().getSettingsStore().showIssues(fragment, false, false, null);
                return;
            }
            default: {
                Main main = (Main)this.target;
                dialogInterface.dismiss();
                main.showAuthorizationRequired();
                return;
            }
        }
    }

    public DialogClickHandler(Object object, int n) {
        this.kind = n;
        this.target = object;
    }
}
