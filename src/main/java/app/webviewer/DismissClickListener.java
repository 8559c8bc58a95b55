/*
 * Dialog button listener that dismisses the dialog and then runs a callback. Variant 0 tolerates a
 * null callback, while any other variant runs it unconditionally, so a null callback there throws
 * NullPointerException after the dismiss.
 */
package app.webviewer;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    // Selects which of the two dismiss behaviours this listener uses.
    public final int variant;
    public final Runnable callback;

    public DismissClickListener(Runnable runnable, int variant) {
        this.variant = variant;
        this.callback = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            case 0:
                Runnable runnable = this.callback;
                int noResultCode = BaseDialogFragment.NO_RESULT_CODE;
                // The dismiss comes first, so the callback runs after the dialog has been told to
                // close.
                dialogInterface.dismiss();
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            default:
                Runnable runnable2 = this.callback;
                int defaultValue = BaseCommentsThreadView.DEFAULT_VALUE;
                dialogInterface.dismiss();
                runnable2.run();
                return;
        }
    }
}
