/*
 * A scheduled task that first empties the cache directory and then prunes in three steps: temp
 * files older than seven days, whatever CacheCleaner.cleanOldCache removes, and store thumbnails
 * older than seven days. Each of the three later steps has its own try, so a failure, Error
 * included, is logged and the remaining steps still run. The first cleanDirectory call has no such
 * guard.
 */
package app.core;

import app.article.CacheCleaner;
import app.tasks.ScheduledTask;

import java.util.Calendar;

public final class CacheCleanupTask extends ScheduledTask {

  @Override
  public final void run() {
    {
      FileStorage.cleanDirectory(FileStorage.getCacheDirectory());
    }

    {
      // Clear temporary files older than 7 days
      try {
        Calendar calendar = Calendar.getInstance();
        // The cutoff is now minus seven calendar days in epoch milliseconds, so a run on the 10th
        // at noon gives the 3rd at noon.
        calendar.add(Calendar.DATE, -7);
        CacheCleaner.deleteFilesOlderThan(FileStorage.getCacheSubdirectory("temp"),
                calendar.getTimeInMillis());
      } catch (Exception | Error ex) {
        timber.log.Timber.e(ex);
      }
    }

    {
      try {
        CacheCleaner.cleanOldCache();
      } catch (Exception | Error ex) {
        timber.log.Timber.e(ex);
      }
    }

    {
      // Delete store thumbnails older than 7 days
      try {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);
        CacheCleaner.deleteFilesOlderThan(FileStorage.getCacheSubdirectory("store_thumbnail"),
                calendar.getTimeInMillis());
      } catch (Exception | Error ex) {
        timber.log.Timber.e(ex);
      }
    }
  }
}
