/*
 * JobScheduler entry point that builds the app's component graph when created. On each job start
 * it refreshes the library for a logged-in user, or otherwise hands off to SyncScheduler.
 */
package com.evsanor.pressreader.android.core.ixnotor.manager

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import app.di3.AppComponent
import logging.Logger
import ixnotor.sync.SyncScheduler

@SuppressLint("SpecifyJobSchedulerIdRange")
class DQSyncJobService : JobService() {
    override fun onCreate() {
        super.onCreate()

        AppComponent.createWithDefaults(applicationContext)

        Logger.tag(DQSyncJobService::class.java.simpleName)
        Logger.info("Service created")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.tag(DQSyncJobService::class.java.simpleName)
        Logger.info("Service destroyed")
    }

    override fun onStartJob(params: JobParameters): Boolean {
        Logger.tag(DQSyncJobService::class.java.simpleName)
        Logger.debug("onStartJob")

        if (AppComponent.getInstance().user.isLoggedIn) {
            AppComponent.getInstance().library.refreshAsync(true)
        } else {
            SyncScheduler.enqueueSync(applicationContext)
        }


        // The job is finished immediately with no reschedule, once the refresh or enqueue has only
        // been triggered.
        jobFinished(params, false)
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Returning false tells the system not to reschedule a job that was stopped.
        return false
    }
}
