/*
 * A runnable that redraws the current page of the reader activity.
 */
package app.documents.listeners;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

import app.events.DownloadEvent;

/**
 * Redraws the page on screen once a download event says more of the document arrived.
 */
public final class DownloadEventRunnable implements Runnable {
    public final DocumentReaderActivity activity;
    public final DownloadEvent event;

    public DownloadEventRunnable(DocumentReaderActivity activity, DownloadEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // Once the activity is finishing the redraw is skipped, so a closing screen is left alone;
        // the event is kept but not consulted.
        if (!activity.isFinishing()) {
            activity.refreshCurrentPage();
        }
    }
}
