/*
 * A shared, stateless dialog button handler. A click only dismisses the dialog; no retry is
 * started and nothing is reported.
 */
package app.auth;

import android.content.DialogInterface;

/** The retry button of the generic authorization error: it only closes the dialog. */
public final class GenericRetryListener implements DialogInterface.OnClickListener {
    public static final GenericRetryListener INSTANCE = new GenericRetryListener();

    private GenericRetryListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
