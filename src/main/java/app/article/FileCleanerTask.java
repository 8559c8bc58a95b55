/*
 * An RxJava completable that moves an issue's files into the location resolved under sourceDir. It
 * then deletes the old copies and saves the item's new cacheDir to the library database. The
 * emitter completes on every path, including errors and early exits; failures are only logged. A
 * running item is flagged as downloading while the move happens.
 */
package app.article;

import java.io.File;

import app.core.FileStorage;
import app.di3.AppComponent;
import streams.StreamUtils;
import app.library3.IssueItem;
import app.mylibrary.MyLibraryItemDbAdapter;

public final class FileCleanerTask implements io.reactivex.CompletableOnSubscribe {

    public final File sourceDir;
    public final IssueItem item;

    public FileCleanerTask(File sourceDir, IssueItem item) {
        this.sourceDir = sourceDir;
        this.item = item;
    }

    @Override
    public void subscribe(io.reactivex.CompletableEmitter emitter) throws Exception {
        try {
            File targetDir = AppComponent.getInstance().getUser().selectedDir;
            // only proceeds while the requested directory is still the user's download directory
            if (!(targetDir == null && sourceDir == null || targetDir != null && sourceDir != null && targetDir.equals(sourceDir))) {
                return;
            }

            if (!item.getIssueDir(true).exists()) {
                String message = "Newspaper is not available. Ignored. " + item.getIssueDir(true).getAbsolutePath();
                timber.log.Timber.Forest log = timber.log.Timber.Forest;
                log.tag("FileCleaner");
                log.e(message);
            }

            // A clone with cacheDir cleared resolves the destination. It takes the resolved
            // sourceDir location only when sourceDir exists and is readable and writable.
            IssueItem portalWeeklyItem = (IssueItem) item.clone();
            portalWeeklyItem.cacheDir = null;

            if (sourceDir != null) {
                File oldSdDir = portalWeeklyItem.resolveIssueDir(sourceDir, true);
                if (sourceDir.exists() && sourceDir.canRead() && sourceDir.canWrite()) {
                    portalWeeklyItem.cacheDir = oldSdDir;
                }
            }

            // Source and destination are the same directory, so there is nothing to move.
            if (item.getIssueDir(false).equals(portalWeeklyItem.getIssueDir(false))) {
                return;
            }

            // A running item is flagged as downloading for the move. The finally block resets it,
            // even when the move returns early.
            boolean isRestart = item.isRunning();

            try {

                if (isRestart) {
                    item.markDownloading();
                }

                File[] fileList = item.getIssueDir(false).listFiles();
                // Only top-level regular files are sized and copied.
                long requiredSize = 0;
                if (fileList != null) {
                    for (File file : fileList) {
                        if (!file.isFile()) {
                            continue;
                        }
                        requiredSize += file.length();
                    }

                    // At least 104857600 bytes (100 MiB) must remain after the copy. For example,
                    // 150 MiB free with 60 MiB of files leaves 90 MiB, so the move is canceled.
                    long available = FileStorage.getStorageBytes(false, portalWeeklyItem.getIssueDir(true)) - requiredSize;
                    if (available < 104857600L) {
                        timber.log.Timber.Forest log = timber.log.Timber.Forest;
                        log.tag("FileCleaner");
                        log.e("Canceled. Destination storage is full");
                        return;
                    }

                    for (File file : fileList) {
                        if (!file.isFile()) {
                            continue;
                        }
                        File newFile = new File(portalWeeklyItem.getIssueDir(true), file.getName());
                        timber.log.Timber.Forest log = timber.log.Timber.Forest;
                        log.tag("FileCleaner");
                        log.d("Move " + file.getAbsolutePath() + " TO " + newFile.getAbsolutePath());
                        // Clears any stale destination file. Sources are kept until every copy is
                        // done, so a failed copy stops the move with the source and location intact.
                        newFile.delete();
                        try {
                            StreamUtils.copyFile(file, newFile, false);
                        } catch (Throwable ex) {
                            timber.log.Timber.e(ex);
                            timber.log.Timber.Forest failLog = timber.log.Timber.Forest;
                            failLog.tag("FileCleaner");
                            failLog.e("Failed Move " + file.getAbsolutePath() + " TO " + newFile.getAbsolutePath() + " " + ex.toString());
                            return;
                        }
                    }
                }

                // Reached after every copy succeeds, or when the old directory could not be
                // listed. The old cache and issue directories are then removed, and the item
                // points at the new location.
                StreamUtils.deleteRecursive(item.getCacheDir());
                StreamUtils.deleteRecursive(item.getIssueDir(false));

                item.cacheDir = portalWeeklyItem.cacheDir;
                MyLibraryItemDbAdapter.updateItem(item);

            } finally {
                if (isRestart) {
                    item.resetDownload();
                }
            }
        } catch (Throwable ex) {
            timber.log.Timber.Forest log = timber.log.Timber.Forest;
            log.tag("FileCleaner");
            log.e(ex.toString());
        } finally {
            // Completes on every path, so subscribers never receive an error from this task.
            emitter.onComplete();
        }
    }
}
