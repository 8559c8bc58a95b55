package settings;

import android.content.DialogInterface;

import app.util.GridSpanHelper;

import app.eventloop.l0_2;

import java.io.File;

import runtime.Intrinsics;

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
        Intrinsics.f(fragment, "this$0");
        // The path is saved and shown before the move starts, so the UI updates even while the
        // move is still running.
        fragment.getViewModel().setStoragePath(file);
        fragment.updateStoragePathDescription();
        SettingsViewModel viewModel = fragment.getViewModel();
        at.f_2.a(GridSpanHelper.scopeOf(viewModel), l0_2.c, null,
                new MoveNewspaperCoroutine(viewModel, file, null), 2);
        dialog.dismiss();
    }
}
