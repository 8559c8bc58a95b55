/*
 * Download controller for an item's license. start refills the license task's URLs from the item's
 * pending tasks, adds or removes that task depending on flag bit 128, and schedules every job, all
 * while holding the jobs-list lock. When the task is ready, it posts an item-updated event.
 */
package app.download3

import app.bus.EventBus
import app.common.ItemUpdatedEvent
import app.core.TaskExecutor
import app.download4.DownloadController
import app.library3.IssueItem
import java.io.File

class LicenseDownloadJob(item: IssueItem, threadPool: TaskExecutor) : DownloadController(item, threadPool) {
    val licenseTask = LicenseItemTask()

    override fun start() {
        synchronized(this.mDownloadJobs) {
            this.licenseTask.urls.clear()
            // Each pending task entry is cast to String; a non-string entry throws
            // ClassCastException.
            for (url in this.mItem.pendingTasks) {
                this.licenseTask.urls.add(url as String)
            }

            // With bit 128 clear, the license task is added at most once, since the contains check
            // stops duplicates across repeated start calls.
            if ((getFlags() and 128) == 0) {
                if (!this.mDownloadJobs.contains(this.licenseTask)) {
                    this.mDownloadJobs.add(this.licenseTask)
                }
            } else {
                this.removeTask(this.licenseTask)
            }

            val jobs = this.mDownloadJobs

            val iterator = jobs.iterator()

            // Every job in the list is scheduled, not only the license task.
            while (iterator.hasNext()) {
                val task = iterator.next()
                task.schedule()
            }
        }
    }

    inner class LicenseItemTask : DownloadTask(128, true, 10, 60) {
        override fun cacheFile(): File? {
            // Assumes the item is a BookItem; any other item type throws
            // ClassCastException here.
            return File((this@LicenseDownloadJob.mItem as BookItem).getIssueDir(true), "file")
        }

        override fun onReady() {
            // Posts an event carrying this controller's item so that listeners can react to the
            // finished license.
            EventBus.instance.post(ItemUpdatedEvent(this@LicenseDownloadJob.mItem))
        }
    }
}
