/*
 * Button handler that only dismisses its dialog; it keeps no state, so the single INSTANCE is
 * shared.
 */
package settings;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        SettingsFragment.Factory factory = SettingsFragment.FACTORY;
        dialog.dismiss();
    }
}
