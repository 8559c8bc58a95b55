/*
 * Confirms a storage move: saves the new path, refreshes its description on screen, starts
 * MoveNewspaperCoroutine on the IO dispatcher for the same file, and closes the dialog.
 */
package settings;

import android.content.DialogInterface;

import app.util.GridSpanHelper;

import kotlinx.coroutines.Dispatchers;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class MoveFilesListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final File file;

    public MoveFilesListener(SettingsFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        SettingsFragment.Factory factory = SettingsFragment.FACTORY;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The path is saved and shown before the move starts, so the screen reflects the choice
        // while files are still being moved in the background.
        fragment.getViewModel().setStoragePath(file);
        fragment.updateStoragePathDescription();
        SettingsViewModel viewModel = fragment.getViewModel();
        kotlinx.coroutines.BuildersKt.launch(GridSpanHelper.scopeOf(viewModel), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                new MoveNewspaperCoroutine(viewModel, file, null));
        dialog.dismiss();
    }
}
