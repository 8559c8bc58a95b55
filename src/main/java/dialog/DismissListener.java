/*
 * When the overlay dialog is dismissed, writes each key in its pendingItems list as a true boolean
 * into the user's shared preferences, which are fetched from the AppComponent singleton at dismiss
 * time.
 */
package dialog;

import android.content.DialogInterface;

import app.callbacks.PreferenceUtils;
import app.di3.AppComponent;
import app.remoteconfig.AppPreferences;

import java.util.ArrayList;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final OverlayDialog dialog;

    public DismissListener(OverlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        AppPreferences preferences = AppComponent.getInstance().getUser();
        ArrayList items = dialog.pendingItems;
        // A null list writes nothing, and an empty one loops zero times.
        if (items != null) {
            // flag every pending item key in the preferences
            for (String item : (ArrayList<String>) items) {
                PreferenceUtils.putBoolean(preferences.sharedPreferences, item, true);
            }
        }
    }
}
