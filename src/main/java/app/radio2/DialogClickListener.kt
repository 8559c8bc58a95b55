/*
 * Handles a dialog click for one of two fragments, chosen by the kind given at construction. Kind
 * 0 dismisses the dialog and finishes a RadioFragment. Any other kind acts on a SettingsFragment,
 * using the dialog list's selected position to clear the cache, clear cache plus storage, or clear
 * all app data.
 */
package app.radio2

import android.app.ActivityManager
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.webviewer.BaseBindingFragment
import settings.SettingsFragment

internal class DialogClickListener(
    private val target: BaseBindingFragment<*>,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // Kind and target must match: pairing kind 0 with a SettingsFragment, or another
                // kind with a RadioFragment, makes this cast throw ClassCastException.
                val self = target as RadioFragment
                d.dismiss()
                self.finish()
            }

            else -> {
                val self = target as SettingsFragment
                val dialog = d as AlertDialog
                // Positions other than 0, 1 or 2 clear nothing, but the dialog is still dismissed
                // below.
                when (dialog.listView.selectedItemPosition) {
                    0 -> self.viewModel.clearCache()
                    1 -> {
                        val viewModel = self.viewModel
                        viewModel.clearCache()
                        viewModel.storage.clear()
                    }
                    // Wipes all data of the application
                    2 -> ContextCompat.getSystemService(self.requireContext(), ActivityManager::class.java)
                        ?.clearApplicationUserData()
                }
                d.dismiss()
            }
        }
    }
}
