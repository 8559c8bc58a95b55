/*
 * Shows a list dialog of service titles and reports the service the user taps.
 */
package app.util

import android.app.Activity
import android.app.AlertDialog
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service

/** Lets the user pick one of the services (accounts) by title; the chosen one goes to onSelected. */
fun selectAccount(activity: Activity, services: List<Service>, onSelected: (Service) -> Unit) {
    // displayName is preferred, with title used when it is null; titles stay in the order of
    // services, so the tapped index maps straight back.
    val titles = services.map { it.displayName ?: it.title }.toTypedArray<CharSequence>()
    AlertDialog.Builder(activity)
        .setTitle(R.string.authorization_select_service)
        .setItems(titles) { dialog, which ->
            dialog.dismiss()
            // The dialog is closed before the callback, and cancelling calls nothing.
            onSelected(services[which])
        }
        .setNegativeButton(R.string.btn_cancel) { dialog, _ -> dialog.dismiss() }
        .show()
}
