/*
 * Dialog button handler that closes the dialog and then finishes the Main activity it was built
 * with.
 */
package splash;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.oem.Main;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityFinishListener implements android.content.DialogInterface.OnClickListener {
    public final Main activity;

    public ActivityFinishListener(Main activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Main main = this.activity;
        int noRequestCode = Main.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(main, "this$0");
        // The button index is ignored, so any button ends the activity, and the dialog is
        // dismissed before finish is called.
        dialogInterface.dismiss();
        main.finish();
    }
}
