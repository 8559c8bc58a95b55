/*
 * Same as SafeContextProgressDialog but built from a plain Context: dismiss failures are logged
 * through Timber, not thrown.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;

import timber.log.Timber;

public final class SafeProgressDialog extends ProgressDialog {
    public SafeProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception exc) {
            Timber.e(exc);
        }
    }
}
