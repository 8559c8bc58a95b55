/*
 * Button handler that only dismisses its dialog; it keeps no state, so the single INSTANCE is
 * shared.
 */
package settings;

import android.content.DialogInterface;

public final class NeutralClickListener implements DialogInterface.OnClickListener {

    public static final NeutralClickListener INSTANCE = new NeutralClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        SettingsFragment.Factory factory = SettingsFragment.FACTORY;
        dialog.dismiss();
    }
}
