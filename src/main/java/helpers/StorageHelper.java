/*
 * Lists the storage folders the user can choose from and marks the one the settings currently
 * select.
 */
package helpers;

import android.content.Context;
import android.os.Environment;

import app.core.FileStorage;
import app.settings.AppSettings;
import app.storage.StorageFileInfo;

import com.evsanor.magnoliabn2.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** The places the app can keep its data: the internal folder and each mounted external one. */
public final class StorageHelper {
    public final Context context;
    public final AppSettings settingsRepository;

    @Inject
    public StorageHelper(Context context, AppSettings settingsRepository) {
        this.context = context;
        this.settingsRepository = settingsRepository;
    }

    /** The folder in use is marked current; no selected folder means the internal one. */
    public List<StorageFileInfo> getStorageItems() {
        // A null selection means the default, so in that case only the internal entry can be
        // current.
        File selected = settingsRepository.getSelectedDir();
        List<StorageFileInfo> items = new ArrayList<>();
        File internal = FileStorage.getInternalDirectory(context);
        // The internal entry always comes first and is labelled with the default-storage string.
        StorageFileInfo item = new StorageFileInfo(internal, internal, context.getString(R.string.default_storage));
        item.isCurrent = selected == null || StorageFileInfo.Companion.isSameFile(internal, selected);
        items.add(item);
        // Under Android rules a volume that is unavailable shows up as a null entry; those entries
        // and unmounted volumes are both skipped.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                // An external entry is labelled with its absolute path and is current only when
                // the selection names that same folder.
                item = new StorageFileInfo(dir, dir, dir.getAbsolutePath());
                item.isCurrent = selected != null && StorageFileInfo.Companion.isSameFile(dir, selected);
                items.add(item);
            }
        }
        // With no selection, a device with one mounted external volume gets two entries, and only
        // the internal one is current.
        return items;
    }
}
