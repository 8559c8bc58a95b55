/*
 * Contract for handling an intent, running a job with its parameters, and deciding whether to stop
 * by start id.
 */
package app.util;

import android.app.job.JobParameters;
import android.content.Intent;

public interface AppJobHandler {
    boolean shouldStopJob(int startId);
    void handleIntent(Intent intent);
    void runJob(JobParameters params);
}
