/*
 * A ProgressDialog built from a ContextThemeWrapper. Its dismiss logs any exception through Timber
 * instead of letting it propagate.
 */
package app.core;

import android.app.ProgressDialog;
import android.view.ContextThemeWrapper;

import timber.log.Timber;

public final class SafeContextProgressDialog extends ProgressDialog {
    public SafeContextProgressDialog(ContextThemeWrapper contextThemeWrapper) {
        super(contextThemeWrapper);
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
