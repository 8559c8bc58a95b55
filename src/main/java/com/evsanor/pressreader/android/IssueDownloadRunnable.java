/*
 * Runnable that starts the open issue's download, unless the view is finishing, no issue is open,
 * or a download is already running.
 */
package com.evsanor.pressreader.android;

import app.library3.IssueItem;

/**
 * Resumes the download of the open issue once the user has allowed it (or no confirmation was
 * needed).
 */
public final class IssueDownloadRunnable implements Runnable {
    public final NewspaperView view;

    public IssueDownloadRunnable(NewspaperView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        IssueItem issue = view.issue;
        // The isDownloading check keeps a repeated run from starting a second download.
        if (!view.isFinishing() && issue != null && !issue.isDownloading()) {
            issue.startDownload();
        }
    }
}
