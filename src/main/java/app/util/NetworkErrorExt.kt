/*
 * Shows a network error alert with retry and close buttons. Each button dismisses the dialog
 * before its callback runs.
 */
package app.util

import android.app.Activity
import android.app.AlertDialog
import com.evsanor.magnoliabn2.android.R

/** Tells of a network error: retry runs onRetry; closing or cancelling the dialog runs onClose. */
fun showNetworkError(activity: Activity, onRetry: () -> Unit, onClose: () -> Unit) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.error_dialog_title)
        .setMessage(R.string.error_network_error)
        .setPositiveButton(R.string.btn_retry) { dialog, _ ->
            dialog.dismiss()
            onRetry()
        }
        .setNegativeButton(R.string.btn_close) { dialog, _ ->
            dialog.dismiss()
            onClose()
        }
        .setOnCancelListener { onClose() }
        .show()
}
