/*
 * Frees storage by deleting stale files. deleteFilesOlderThan prunes by modification time.
 * cleanOldCache clears per-issue caches and removes year-named and unowned issue directories,
 * choosing them with DirectoryNameFilter, IssueDirFilter and NonThumbnailFilter.
 */
package app.article;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.core.FileStorage;
import app.di3.AppComponent;
import streams.StreamUtils;
import library.LibraryItem;

public final class CacheCleaner {

    /**
     * Walks dir recursively, deleting regular files last modified before time, in epoch
     * milliseconds. Directories themselves are kept even when emptied. A missing or empty dir does
     * nothing.
     */
    public static void deleteFilesOlderThan(File dir, long time) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return;
            }

            for (File file : files) {
                if (file.isDirectory()) {
                    deleteFilesOlderThan(file, time);
                } else if (file.lastModified() < time) {
                    StreamUtils.deleteRecursive(file);
                }
            }
        }
    }

    /**
     * Returns at once when the library has no items, because the downloaded issue directories
     * decide what is kept.
     */
    public static void cleanOldCache() {

        List<? extends LibraryItem> downloadedItems = AppComponent.getInstance().getLibrary().getItems();

        if (downloadedItems.isEmpty()) {
            return;
        }

        List<File> issueDownloadedDirs = new ArrayList<File>();

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -7);
        Date date = cal.getTime();

        for (LibraryItem item : downloadedItems) {
            // Every item's issue directory is recorded so that IssueDirFilter below spares it.
            issueDownloadedDirs.add(item.getIssueDir(false));

            // For items first opened more than 7 days ago, cache entries are deleted, except a
            // directory named "thumbnail".
            if (item.firstOpenDate != null && item.firstOpenDate.before(date)) {
                try {
                    File[] files = item.getCacheDir().listFiles(NonThumbnailFilter.INSTANCE);
                    if (files != null) {
                        for (File entry : files) {
                            StreamUtils.deleteRecursive(entry);
                        }
                    }
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                }
            }
            if (item.hasPdf()) {
                item.deletePdfRanges();
            }
        }

        // Both the default data directory and the user's selected directory are cleaned. Either
        // may be null or missing, and is then skipped.
        File[] dirs = {FileStorage.getDataDirectory(true), AppComponent.getInstance().getUser().selectedDir};
        for (File baseDir : dirs) {
            if (baseDir == null || !baseDir.exists()) {
                continue;
            }

            // note: remove (delete) the files
            int curYear = Calendar.getInstance().get(Calendar.YEAR);
            List<String> neededFolders = new ArrayList<String>();
            // The loop runs from -5 up to 5, so the list covers years from curYear-5 to
            // curYear+5.
            for (int i = -5; i <= 5; ++i) {
                neededFolders.add(String.valueOf(curYear + i));
            }

            try {
                if (baseDir.exists()) {
                    // Deletes directories whose names are over 20 characters long and contain any
                    // of these year strings.
                    File[] files = baseDir.listFiles(new DirectoryNameFilter(neededFolders));
                    for (File file : files) {
                        StreamUtils.deleteRecursive(file);
                    }
                }
            } catch (Exception | Error e) {
                timber.log.Timber.e(e);
            }

            try {
                File issuesDir = new File(baseDir, "issues");
                if (issuesDir.exists()) {
                    // Deletes issue directories with names over 20 characters that belong to no
                    // library item.
                    for (File folderName : issuesDir.listFiles(new IssueDirFilter(issueDownloadedDirs))) {
                        StreamUtils.deleteRecursive(folderName);
                    }
                }
            } catch (Exception | Error e) {
                timber.log.Timber.e(e);
            }

        }
    }
}
