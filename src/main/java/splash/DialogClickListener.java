/*
 * Dialog button handler whose action is chosen by kind: 0 treats owner as a Main, any other value
 * as a MoreFragment. Both actions ignore which button was pressed.
 */
package splash;

import android.content.DialogInterface;

import app.di3.AppComponent;
import app.more.MoreFragment;
import app.navigation.PageNavigator;

import com.evsanor.pressreader.android.oem.Main;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                Main main = (Main) this.owner;
                int noRequestCode = Main.NO_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(main, "this$0");
                dialogInterface.dismiss();
                // The default screen opens before the reference is cleared, and clearing
                // migrationDialog drops Main's hold on the closed dialog.
                main.openDefaultScreen();
                main.migrationDialog = null;
                return;
            default:
                MoreFragment moreFragment = (MoreFragment) this.owner;
                int defaultFlag = MoreFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(moreFragment, "this$0");
                // The user-info request flag is turned off on every click, even when the fragment
                // is finishing and the dialog is left open.
                AppComponent.getInstance().getUser().setRequestUserInfo(false);
                if (!moreFragment.isFinishing()) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
        }
    }
}
