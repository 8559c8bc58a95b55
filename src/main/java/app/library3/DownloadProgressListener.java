/*
 * Records the byte counts of one download task and pushes the downloader's recomputed overall
 * progress to the item, passing false where the finish handler passes true.
 */
package app.library3;

import app.download4.DownloadRequest;

public final class DownloadProgressListener implements DownloadRequest.DownloadProgressCallback {

	public final LibraryItemDownloader.DownloadTask state;

	public DownloadProgressListener(LibraryItemDownloader.DownloadTask state) {
		this.state = state;
	}

	@Override
	public final void onProgress(long bytesDownloaded, long totalBytes) {
		LibraryItemDownloader.DownloadTask state = this.state; // local copy
		state.downloadedBytes = bytesDownloaded;
		state.totalBytes = totalBytes;
		LibraryItemDownloader downloader = state.downloader;
		downloader.item.setProgress(downloader.computeProgress(), false);
	}
}
