/*
 * Dialog button handler shared by three dialogs and selected by kind. Kind 0 disposes a
 * TrialPresenter and closes its dialog. Kind 1 closes an activity's migration dialog and clears
 * the activity's reference to it. Any other kind stores the auto-cleanup period the user picked
 * and then cleans up the library.
 */
package app.trial;

import android.content.DialogInterface;

import app.di3.AppComponent;
import app.more.MyLibraryFragment2;
import app.storage.StorageCleanupOptions;

import com.evsanor.pressreader.android.oem.Main;

import kotlin.jvm.internal.Intrinsics;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                final TrialPresenter owner = (TrialPresenter) target;
                // The presenter's subscriptions are cleared before dismissal. A dismiss listener
                // that clears them again is harmless, because clearing twice has no further
                // effect.
                owner.dispose();
                dialog.dismiss();
                return;
            case 1:
                Main activity = (Main) target;
                int i = Main.NO_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                dialog.dismiss();
                // Nulling the field drops the activity's reference to the dialog that has just
                // closed.
                activity.migrationDialog = null;
                return;
            default:
                StorageCleanupOptions autoCleanUpPeriods = (StorageCleanupOptions) target;
                MyLibraryFragment2.Companion companion = MyLibraryFragment2.Companion;
                Intrinsics.checkNotNullParameter(autoCleanUpPeriods, "$autoCleanUpPeriods");
                dialog.dismiss();
                // the first item means "never", the rest map onto the day options
                int daysLimit = which != 0 ? autoCleanUpPeriods.dayOptions[which - 1] : -1;
                AppComponent.getInstance().getUser().setAutoCleanupPeriod(daysLimit);
                // The new period is saved before the clean-up starts, within the same click.
                AppComponent.getInstance().getLibrary().cleanUp();
        }
    }
}
