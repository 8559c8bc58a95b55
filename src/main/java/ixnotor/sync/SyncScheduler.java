/*
 * Schedules or cancels the app's background sync, depending on whether the user has sync enabled.
 */
package ixnotor.sync;

import android.content.Context;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.di3.AppComponent;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.PeriodicWorkRequest;

import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.utils.CancelWorkRunnable;


public final class SyncScheduler {

    /**
     * With sync enabled it enqueues a DQSyncWorker to repeat every hour under the unique name
     * "sync_work", replacing any existing work of that name. With sync disabled it cancels that
     * work.
     */
    public static void enqueueSync(Context context) {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        if (AppComponent.getInstance().getUser().isSyncEnabled()) {
            TimeUnit unit = TimeUnit.HOURS;
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(com.evsanor.pressreader.android.core.ixnotor.manager.DQSyncWorker.class, 1, unit).build();

            ExistingPeriodicWorkPolicy periodicPolicy = ExistingPeriodicWorkPolicy.REPLACE;
            // The periodic policy is REPLACE, so this always picks ExistingWorkPolicy.REPLACE.
            ExistingWorkPolicy workPolicy = periodicPolicy == ExistingPeriodicWorkPolicy.KEEP ? ExistingWorkPolicy.KEEP : ExistingWorkPolicy.REPLACE;
            new WorkContinuationImpl(workManager, "sync_work", workPolicy, Collections.singletonList(request), null).enqueue();
        } else {
            // Cancel periodic work
            workManager.cancelUniqueWork("sync_work");
        }
    }
}
