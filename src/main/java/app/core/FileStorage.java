/*
 * Static helpers that choose app storage folders, report free or total space, and prune stale
 * cache files. The static context and folderName must be set before the directory methods run.
 * updateStorageState sets the external readable and writable flags that getDataDirectory reads,
 * then notifies every registered StorageListener. getCacheSubdirectory and getDirectory build on
 * getCacheDirectory, which prefers the external cache and falls back to the internal one.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

public final class FileStorage {

    /**
     * Build.MODEL values for which internal storage resolves to the media folder under the system
     * root instead of the app's files directory.
     */
    public static final String[] specialDeviceModels = {"NookColor", "NOOKColor", "LogicPD Zoom2"};
    public static Context context;
    public static String folderName;

    public static boolean externalReadable = false;
    public static boolean externalWritable = false;

    public static BroadcastHandler appState;
    /**
     * Walks a directory recursively and deletes only expired regular files, keeping every
     * directory even if it ends up empty. A null or missing path is ignored.
     */
    public static void cleanDirectory(File dir) {
        if (dir != null && dir.exists()) {
            if (dir.isFile()) {
                FileStorage.deleteIfExpired(dir);
            } else {
                File[] files = dir.listFiles();
                // listFiles returns null when the path cannot be listed, so that case and an empty
                // folder both do nothing.
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            FileStorage.cleanDirectory(file);
                        } else {
                            FileStorage.deleteIfExpired(file);
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes a regular file whose modification time is more than 604800000 ms (seven days) from
     * now in either direction. For example, a file modified eight days ago gives 691200000, which
     * exceeds the limit, so it is deleted.
     */
    public static void deleteIfExpired(File file) {
        if (file.isFile() && Math.abs(System.currentTimeMillis() - file.lastModified()) > 604800000L) {
            file.delete();
        }
    }

    /**
     * Any throwable from the external lookup is logged, and the internal cache directory is used
     * instead; a missing external directory falls through the same way.
     */
    public static File getCacheDirectory() {
        try {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null && cacheDir.exists()) {
                return cacheDir;
            }
        } catch (Throwable e) {
            timber.log.Timber.e(e);
        }

        return context.getCacheDir();
    }

    public static File getDirectory(String dir) {
        return getCacheSubdirectory(dir);
    }

    public static File getCacheSubdirectory(String dir) {
        // A null or empty name returns the cache root itself and creates nothing.
        if (TextUtils.isEmpty(dir)) {
            return getCacheDirectory();
        }

        File file = new File(getCacheDirectory(), dir);
        // Creates the folder and any missing parents on every call; the File is returned whatever
        // mkdirs reports.
        file.mkdirs();
        return file;
    }

    /**
     * External storage is chosen when the matching flag from updateStorageState is set or the user
     * disallows internal storage. With check_old_data_dir true (the default), the public storage
     * root is kept only if folderName already exists there; otherwise the app-specific external
     * files directory is used, falling back to the root when that is null. Only writable requests
     * create the final folder.
     */
    public static File getDataDirectory(boolean writable) {
        File dir;


        boolean checkOldDataDir = app.di3.AppComponent.getInstance().getUser().mainPrefs.getBoolean("check_old_data_dir", true);

        if (writable) {
            if (externalWritable || !app.di3.AppComponent.getInstance().getUser().isInternalStorageAllowed()) {
                dir = Environment.getExternalStorageDirectory();
                if (checkOldDataDir) {
                    if (!new File(dir, folderName).exists()) {
                        dir = context.getExternalFilesDir(null);
                    }
                } else {
                    dir = context.getExternalFilesDir(null);
                }
                if (dir == null) {
                    dir = Environment.getExternalStorageDirectory();
                }
            } else {
                dir = getInternalDirectory(context);
            }

        } else if (externalReadable || !app.di3.AppComponent.getInstance().getUser().isInternalStorageAllowed()) {
            dir = Environment.getExternalStorageDirectory();
            if (checkOldDataDir) {
                if (!new File(dir, folderName).exists()) {
                    dir = context.getExternalFilesDir(null);
                }
            } else {
                dir = context.getExternalFilesDir(null);
            }
            if (dir == null) {
                dir = Environment.getExternalStorageDirectory();
            }
        } else {
            dir = getInternalDirectory(context);
        }

        dir = new File(dir, folderName);
        if (writable && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getInternalDirectory(Context context) {
        if (Arrays.asList(specialDeviceModels).contains(Build.MODEL)) {
            return new File(Environment.getRootDirectory(), "media");
        } else {
            return context.getFilesDir();
        }
    }

    /**
     * Computes total or available bytes as block count times block size for the file system
     * holding dir. A missing dir, or a StatFs IllegalArgumentException, gives 0.
     */
    public static long getStorageBytes(boolean total, File dir) {
        if (dir.exists()) {
            try {
                StatFs stat = new StatFs(dir.getPath());
                if (total) {
                    return stat.getBlockCountLong() * stat.getBlockSizeLong();
                } else {
                    return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
                }
            } catch (IllegalArgumentException e) {
                timber.log.Timber.e(e);
            }
        }
        return 0L;
    }

    /**
     * Mounted sets both flags, read-only sets only readable, and any other state clears both.
     * Listeners are notified on every call, even when nothing changed.
     */
    public static void updateStorageState() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalWritable = true;
            externalReadable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            externalReadable = true;
            externalWritable = false;
        } else {
            externalWritable = false;
            externalReadable = false;
        }

        for (StorageListener listener : storageListeners) {
            listener.onStorageStateChanged();
        }
    }

    public interface StorageListener {

        void onStorageStateChanged();
    }

    /**
     * Listeners in registration order. Duplicates are allowed, and removeStorageListener drops
     * only the first match.
     */
    public static final LinkedList<StorageListener> storageListeners =
            new LinkedList<>();

    /**
     * Returns the same listener so the caller can keep it for a later removeStorageListener call.
     */
    public static StorageListener addStorageListener(StorageListener listener) {
        storageListeners.add(listener);
        return listener;
    }

    public static void removeStorageListener(StorageListener listener) {
        storageListeners.remove(listener);
    }
}
