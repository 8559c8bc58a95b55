/*
 * Dialog button listener with two shared instances. Kind 0 cancels the dialog and any other kind
 * dismisses it, whichever button index is passed.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;

public final class DialogCloseListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogCloseListener(int kind) {
        this.kind = kind;
    }

    public final static DialogCloseListener CANCEL_LISTENER =
            new DialogCloseListener(0);

    public final static DialogCloseListener DISMISS_LISTENER =
            new DialogCloseListener(1);


    @Override
    public final void onClick(DialogInterface dialog, int i) {
        if (this.kind == 0) {
            String tag = NewspaperView.TAG;
            // cancel() also notifies the dialog's cancel listener before it closes, which
            // dismiss() does not.
            dialog.cancel();
        } else {
            int defaultAction = ToolbarActionsView.DEFAULT_ACTION;
            dialog.dismiss();
        }
    }

}
