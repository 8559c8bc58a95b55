/*
 * Shows the storage-unavailable error dialog on the newspaper view, building it on the first run
 * and showing the stored dialog on later runs.
 */
package app.dispatch2;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.NewspaperView.DialogHost;

public final class ErrorDialogRunnable implements Runnable {
    public final DialogHost host;
    
    public ErrorDialogRunnable(final DialogHost host) {
        super();
        this.host = host;
    }
    
    @Override
    public final void run() {
        final DialogHost host = this.host;
        final NewspaperView view = host.view;
        // loadingDialog is reused, so only the first run builds the dialog and registers its
        // cancel handling.
        if (view.loadingDialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(view);
            builder.setTitle(R.string.error_dialog_title);
            builder.setMessage(R.string.error_storage_not_available);
            builder.setCancelable(true);
            // Kind 0 of DialogCancelListener finishes the activity when the dialog is cancelled,
            // so backing out of this error closes the reader.
            builder.setOnCancelListener(new DialogCancelListener(host, 0));
            view.loadingDialog = builder.show();
        }
        else {
            view.loadingDialog.show();
        }
    }
}
