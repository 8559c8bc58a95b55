/*
 * Deletes the FileStorage.folderName folder under external storage after a delay, as a cancellable
 * task.
 */
package app.core;

import android.os.Environment;

import app.util.ContentResolverDelegate;

import java.io.File;

public final class ExternalFileCleanupTask extends TaskExecutor.CancellableTask {
    public final long delayMillis;

    public ExternalFileCleanupTask() {
        delayMillis = 10000L;
    }

    @Override
    public final void run() {

        File file;
        File file1 = Environment.getExternalStorageDirectory();
        // When there is no external storage directory, or the folder does not exist, there is
        // nothing to do.
        if (file1 != null) {
            file = new File(file1, FileStorage.folderName);
            if (file.exists()) {
                // The task waits delayMillis (10000 ms) first. An interrupt during the wait is
                // logged, and the task returns without deleting.
                if (delayMillis > 0) {
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException interruptedexception) {
                        timber.log.Timber.e(interruptedexception);
                        return;
                    }
                }
                ContentResolverDelegate.delete(file);
            }
        }

    }
}
