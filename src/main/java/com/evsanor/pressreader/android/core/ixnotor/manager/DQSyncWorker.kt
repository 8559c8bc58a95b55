/*
 * WorkManager worker that runs only for a logged-in user. It first syncs messages for every
 * service in the library catalog. It then walks a sorted list of library items, attaching a
 * LibraryDownloadTask to each incomplete item and restarting or pausing it. It then blocks its
 * thread, polling once a second, until no item is both running and incomplete. The returned result
 * is success in every path that finishes without throwing.
 */
package com.evsanor.pressreader.android.core.ixnotor.manager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.di3.AppComponent
import app.download4.DownloadController
import app.download4.DownloadNotifier
import app.library3.IssueItem
import app.library3.MyLibraryCatalog
import app.core.NetworkUtils
import app.library2.ItemSortComparator
import ixnotor.sync.LibraryDownloadTask

class DQSyncWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    @JvmField val downloadController = DownloadController()
    val notifier = DownloadNotifier()

    override fun doWork(): Result {
        if (AppComponent.getInstance().user.isLoggedIn) {
            AppComponent.getInstance().library.also { catalog ->
                with(catalog) {
                    // Static flag guards against overlapping message syncs; it is reset in the
                    // finally block below, even if a service sync throws.
                    if (!MyLibraryCatalog.syncing) {
                        MyLibraryCatalog.syncing = true
                        try {
                            // Each service syncs with fresh empty lists. An exception from any
                            // service ends doWork once the flag has been reset.
                            source.services.values.forEach { service ->
                                catalog.syncMessagesWithServer(
                                    service,
                                    ArrayList(),
                                    ArrayList(),
                                    true
                                )
                            }
                        } finally {
                            MyLibraryCatalog.syncing = false
                        }
                    }
                }
            }

            val list = AppComponent.getInstance().library.copyItems().apply {
                // Items are handled in ItemSortComparator order.
                sortWith(ItemSortComparator())
            }

            list.forEach { item ->
                if (item == null || item.isFullyDownloaded) return@forEach
                // When sync is not allowed, unselected items are only marked and skipped, while
                // selected items still get a download task.
                if (!isSyncAllowed()) {
                    if (!item.isSelected) {
                        item.markDownloading()
                        return@forEach
                    }
                }
                item.stateController = LibraryDownloadTask(item, this, applicationContext)
                // An item that is already downloading is reset; any other item is set to paused.
                if (item.isDownloading) {
                    item.resetDownload()
                } else {
                    item.setPaused(true)
                }
            }


            // Wait until no item is still running without being fully downloaded
            var shouldWait = true
            while (shouldWait) {
                // The flag is computed before the sleep, so the loop always sleeps at least once,
                // even when nothing is running.
                shouldWait = list.any { item ->
                    item.isRunning && !item.isFullyDownloaded
                }
                Thread.sleep(1000)
            }

        }
        return Result.success()
    }

    fun isSyncAllowed(): Boolean {
        // Guests are allowed only on Wi-Fi. For example, a guest on mobile data gets false, while
        // a signed-in user gets true on any network.
        return if (AppComponent.getInstance().user.isGuest) {
            NetworkUtils.isOnWifi()
        } else {
            true
        }
    }

    fun shouldSkip(item: IssueItem): Boolean {
        // True only for an item that is running and incomplete while the device is offline or sync
        // is disallowed.
        return (!(NetworkUtils.isConnected() && isSyncAllowed())
            && !item.isFullyDownloaded && item.isRunning)
    }
}
