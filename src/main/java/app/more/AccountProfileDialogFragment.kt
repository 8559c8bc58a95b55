/*
 * Builds an alert dialog from the session's service each time the dialog is created, so the names
 * reflect the session at that moment, and a close button dismisses it.
 */
package app.more

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.session.SessionStore
import com.evsanor.magnoliabn2.android.R

/** Shows the signed-in account's display name and user name, opened from the profile photo. */
class AccountProfileDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null service or a null name shows an empty title or message instead of failing.
        val service = SessionStore().service
        return AlertDialog.Builder(requireContext(), R.style.Theme_Pressreader_Info_Dialog_Alert)
            .setTitle(service?.displayName.orEmpty())
            .setMessage(service?.userName.orEmpty())
            .setPositiveButton(R.string.btn_close) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        const val TAG = "AccountProfileDialogFragment"
    }
}
