/*
 * A shared, stateless instance that only dismisses the dialog, whichever button was pressed.
 */
package reader;

import android.content.DialogInterface;

/**
 * Keeps reading without the damaged PDF: only the dialog is closed.
 */
public final class ContinueReadingListener implements DialogInterface.OnClickListener {
    public static final ContinueReadingListener INSTANCE = new ContinueReadingListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
