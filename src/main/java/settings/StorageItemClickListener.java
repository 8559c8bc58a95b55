/*
 * Handles a pick in the storage location list. The chosen StorageFileInfo becomes a path, or null
 * when the entry is marked downloaded. With an empty library the path is saved straight away.
 * Otherwise a confirmation dialog asks whether to move existing files: yes runs MoveFilesListener,
 * and no hands the path to ActionDialogClickListener.
 */
package settings;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.dialogs.ActionDialogClickListener;
import app.storage.StorageFileInfo;

import com.evsanor.magnoliabn2.android.R;

import adapters.StorageAdapter;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class StorageItemClickListener implements DialogInterface.OnClickListener {
    public final StorageAdapter adapter;
    public final SettingsFragment fragment;

    public StorageItemClickListener(StorageAdapter adapter, SettingsFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        SettingsFragment.Factory factory = SettingsFragment.FACTORY;
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The list dialog is closed first, so it is gone whether or not a follow-up dialog
        // appears.
        dialog.dismiss();
        Object data = adapter.getItem(i);
        // Rows whose item is not a StorageFileInfo do nothing beyond closing the list.
        if (data instanceof StorageFileInfo) {
            StorageFileInfo file = (StorageFileInfo) data;
            File selectedFile = file.isDownloaded ? null : file.file;
            if (fragment.getViewModel().settingsRepository.isLibraryEmpty()) {
                fragment.getViewModel().setStoragePath(selectedFile);
                fragment.updateStoragePathDescription();
            } else {
                FragmentActivity activity = fragment.getActivity();
                // A fragment no longer attached to an activity cannot show the dialog, so the
                // choice is dropped.
                if (activity == null) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(R.string.data_storage_path);
                // The message names the chosen location on a new line after the question.
                builder.setMessage(fragment.getString(R.string.do_you_want_move_files) + "\n" + file.title);
                builder.setPositiveButton(R.string.btn_yes, new MoveFilesListener(fragment, selectedFile));
                builder.setNegativeButton(R.string.btn_no, new ActionDialogClickListener(fragment, selectedFile, 2));
                AlertDialog dialogAlert = builder.create();
                dialogAlert.show();
            }

        }
    }
}
