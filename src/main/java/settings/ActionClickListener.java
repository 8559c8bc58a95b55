/*
 * Dialog button handler that clears the stored preferences through the fragment's view model, then
 * closes the dialog.
 */
package settings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public ActionClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        SettingsFragment.Factory factory = SettingsFragment.FACTORY;
        // Throws if the fragment is null, before anything is cleared.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().settingsRepository.clearPreferences();
        dialog.dismiss();
    }
}
