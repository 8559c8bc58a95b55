/*
 * Shows a themed network error dialog that lets the reader retry or give up, with each choice
 * routed to a callback from the caller.
 */
package app.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;

import kotlin.jvm.functions.Function0;

/** Dialogs that ask the reader whether to go on. */
public final class ConfirmDialogs {
    private ConfirmDialogs() {
    }

    /** The network error dialog: retry runs onRetry, cancel (or dismissing it) runs onCancel. */
    public static void show(Activity activity, Function0<?> onRetry, Function0<?> onCancel) {
        // Buttons dismiss the dialog without cancelling it, so onCancel runs once per close: from
        // the cancel button, or from back or an outside touch through the cancel listener.
        new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
                .setMessage(R.string.error_network_error)
                .setPositiveButton(R.string.btn_retry, (dialog, which) -> onRetry.invoke())
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> onCancel.invoke())
                .setOnCancelListener(dialog -> onCancel.invoke())
                .show();
    }
}
