/*
 * Stores the clicked list position as the zoom level, refreshes the theme item's description,
 * dismisses the dialog and recreates the activity.
 */
package settings;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.views.ConstraintViewBinding;

import kotlin.jvm.internal.Intrinsics;

public final class StorageChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final FragmentActivity activity;

    public StorageChoiceListener(SettingsFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        SettingsFragment.Factory factory = SettingsFragment.FACTORY;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$it");
        // i is the position the dialog reports for the clicked row, stored unchanged.
        fragment.getViewModel().settingsRepository.setZoomLevel(i);
        fragment.getBinding().sectionReading.itemTheme.setDescription(fragment.getViewModel().settingsRepository.getSleepTimeLabel());
        dialog.dismiss();
        // Recreating the activity comes last, after the dismiss, so the new value applies on the
        // rebuilt screens.
        activity.recreate();
    }
}
