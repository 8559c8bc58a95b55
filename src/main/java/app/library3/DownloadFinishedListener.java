/*
 * Handles completion of one download task of a LibraryItemDownloader. It marks the task finished
 * and validates cacheable files, retrying once with the same request when a file is invalid. On
 * success it merges the task's flags into the item, updates progress and posts a DownloadEvent.
 * After each completion that does not retry, it scans the downloader's tasks and, once every task
 * has finished but any has failed, shows a bad-connection error and calls markDownloading.
 */
package app.library3;

import com.evsanor.magnoliabn2.android.R;

import app.download4.DownloadRequest;
import app.di3.AppComponent;
import app.bus.EventBus;
import app.events.DownloadEvent;
import logging.Logger;

import java.io.File;

public final class DownloadFinishedListener implements DownloadRequest.DownloadFinishedCallback {

	public final LibraryItemDownloader.DownloadTask state;

	public DownloadFinishedListener(LibraryItemDownloader.DownloadTask state) {
		this.state = state;
	}

	@Override
	public final void onFinished(boolean success, File destToCopy) {

		LibraryItemDownloader.DownloadTask state = this.state; // local copy
		state.finished = true;
		state.succeeded = success;
		if (success) {
			// A CacheDownloadTask whose destination file does not exist skips validation and
			// counts as a success. Other cacheable results must pass isFileValid.
			if (state.cacheable && !(state instanceof CacheDownloadTask && !destToCopy.exists()) && !state.downloader.item.isFileValid(destToCopy)) {
				// delete the invalid file and retry the download once
				destToCopy.delete();
				state.downloadedBytes = 0;
				state.succeeded = false;

				// The retry re-executes the same request and returns early, skipping the
				// all-finished check. With no request left, the task stays failed.
				if (!state.retried) {
					state.retried = true;
					DownloadRequest activeRequest = state.activeRequest.get();
					if (activeRequest != null) {
						state.downloader.scheduler.execute(activeRequest);
						return;
					}
				}
			} else {
				state.downloader.item.flags.set(state.downloader.getFlags() | state.flags);
				state.downloader.item.updateFlags();
				state.downloader.item.setProgress(state.downloader.computeProgress(), true);

				state.activeRequest.set(null);
				state.onReady();
				try {
					EventBus.instance.post(new DownloadEvent(state.downloader.item, state.flags, null));
				} catch (Throwable e) {
					Logger.log(e);

					AppComponent.getInstance().crashReporter.report(e);
				}
			}
		}
		LibraryItemDownloader downloader = state.downloader;
		boolean allFinished = true;
		boolean allSucceeded = true;
		for (LibraryItemDownloader.DownloadTask task : downloader.snapshotTasks()) {
			allFinished &= task.finished;
			allSucceeded &= task.succeeded;
		}
		if (allFinished && !allSucceeded) {
			DownloadRequest.showError(R.string.dlg_bad_connection);
			downloader.item.markDownloading();
		}
	}
}
