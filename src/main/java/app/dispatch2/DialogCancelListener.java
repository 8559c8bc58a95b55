/*
 * Reacts to a dialog being cancelled, with a kind code that selects the target type. Kind 0 closes
 * a dialog host's activity, and any other kind clears an article menu helper's progress dialog
 * field.
 */
package app.dispatch2;

import android.content.DialogInterface;

import app.articlemenu.ArticleMenuHelper;
import com.evsanor.pressreader.android.NewspaperView.DialogHost;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch(this.kind) {
            case 0:
                final DialogHost dialogHost = (DialogHost)this.target;
                // The finishing check keeps a second cancel from dismissing and finishing an
                // activity that is already closing.
                if (dialogHost.view.isFinishing() == false) {
                    dialog.dismiss();
                    dialogHost.view.finish();
                }
                return;
                
            default:
                ((ArticleMenuHelper)this.target).progressDialog = null;
        }
    }

    public DialogCancelListener(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
