/*
 * A Runnable that acts on a DocumentReaderActivity according to kind. Only kind 1 does anything,
 * and any other kind does nothing when run.
 */
package tasks;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

/**
 * A step of the document reader run on the main thread. Kind 1: the document's files are no
 * longer complete (storage went away), so an alert says so; the reader keeps it in alertDialog and
 * dismisses it once the files are back.
 */
public final class ActivityRunnable implements Runnable {
    public final DocumentReaderActivity activity;
    public final int kind;

    public ActivityRunnable(DocumentReaderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Nothing is shown when the activity is already finishing.
        if (kind == 1 && !activity.isFinishing()) {
            AlertDialog previous = activity.alertDialog;
            // An alert that is already open is dismissed first, so repeated posts leave at most
            // one alert on screen, the latest.
            if (previous != null) {
                previous.dismiss();
            }
            activity.alertDialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.error_missing_or_corrupted_files)
                    .show();
        }
    }
}
