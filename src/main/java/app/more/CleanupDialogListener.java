/*
 * Handles the menu entry's callback. The popup is dismissed first. Then a single-choice dialog
 * lists the day labels of StorageCleanupOptions with the current setting checked, and picking a
 * row saves the new cleanup period in the user preferences.
 */
package app.more;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.evsanor.magnoliabn2.android.R;

import app.di3.AppComponent;
import app.popups.PopupListWindow;
import app.remoteconfig.AppPreferences;
import app.storage.StorageCleanupOptions;

import menu.DocumentLoader;

/**
 * The cleanup entry of the library overflow menu: closes the popup and lets the user pick how many
 * days of back issues are kept (the first choice never cleans up).
 */
public final class CleanupDialogListener implements DocumentLoader.Listener {
    public final PopupListWindow popup;
    public final MyLibraryFragment2 host;

    public CleanupDialogListener(PopupListWindow popup, MyLibraryFragment2 host) {
        this.popup = popup;
        this.host = host;
    }

    @Override
    public void onDocumentChanged(int position) {
        popup.dismiss();
        FragmentActivity activity = host.getActivity();
        // A fragment no longer attached has no activity, so no dialog is shown, though the popup
        // is already closed.
        if (activity == null) {
            return;
        }
        AppPreferences preferences = AppComponent.getInstance().getUser();
        StorageCleanupOptions options = new StorageCleanupOptions();
        // Row 0 is the extra first label, so day option i sits at row i + 1, and a stored count
        // that matches no option leaves row 0 checked. Example: with options {7, 14} and a count
        // of 14, row 2 is checked.
        int checked = 0;
        for (int i = 0; i < options.dayOptions.length; i++) {
            if (options.dayOptions[i] == preferences.getKeepIssuesCount()) {
                checked = i + 1;
            }
        }
        new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
                .setTitle(R.string.pref_cleanup)
                .setSingleChoiceItems(options.dayLabels, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // Row 0 saves 0 and row n saves dayOptions[n - 1]; the dialog is dismissed
                    // before the value is saved.
                    preferences.setAutoCleanup(which == 0 ? 0 : options.dayOptions[which - 1]);
                })
                .show();
    }
}
