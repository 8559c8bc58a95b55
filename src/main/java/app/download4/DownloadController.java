/*
 * One class plays two roles. Made with an item, it is the download of that issue and runs its
 * tasks on the given executor; made with no item, it is the queue. submit picks the job class by
 * item kind, records the job in the running map under the item's key and starts it. Cancel,
 * release and complete take the job out of the map again, matching by key or by either id, and a
 * cancel can also delete the partial files.
 */
package app.download4;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.core.TaskExecutor;
import app.download3.BookItem;
import app.download3.LicenseDownloadJob;
import app.document.DocumentDownloader;
import app.document.LibraryDocument;
import app.library3.IssueItem;
import app.library3.LibraryItemDownloader;

/**
 * The download of one issue (its tasks run on the thread pool), and, made without an item, the
 * queue of running downloads by message id and by cid.
 */
public class DownloadController extends LibraryItemDownloader {
    public final IssueItem mItem;
    public final ArrayList<LibraryItemDownloader.DownloadTask> mDownloadJobs;
    /** The running downloads of this queue, by message id (books by cid). */
    private final Map<Object, LibraryItemDownloader> running = new LinkedHashMap<>();
    private final DownloadNotifier notifier = new DownloadNotifier();

    public DownloadController() {
        this(null, TaskExecutor.commonExecutor);
    }

    public DownloadController(IssueItem item, TaskExecutor threadPool) {
        super(item, threadPool);
        this.mItem = item;
        // mDownloadJobs is the base class's task list itself, not a copy, so a change through
        // either name is seen through both.
        this.mDownloadJobs = this.tasks;
    }

    /** A task of this download; its URLs are the list the request fetches. */
    public abstract class DownloadTask extends LibraryItemDownloader.DownloadTask {
        /**
         * Likewise, urls is the base task's pageRanges list under another name.
         */
        public final ArrayList<String> urls = this.pageRanges;

        public DownloadTask(int flags, boolean cacheable, int priority, int sizeHint) {
            super(flags, cacheable, priority, sizeHint);
        }
    }

    private static Object keyOf(IssueItem item) {
        // The message id is boxed as a Long so it equals the Long that a long argument autoboxes
        // to in remove; a book's key is its cid String.
        return item instanceof BookItem ? item.getCid() : (Object) item.getMessageId().longValue();
    }

    /** Starts the download of the item unless it already runs. */
    public final void submit(IssueItem item) {
        LibraryItemDownloader job;
        // The check and the put share one lock, so two submits of the same item start only one
        // job; start runs after the lock is released.
        synchronized (running) {
            Object key = keyOf(item);
            if (running.containsKey(key)) {
                return;
            }
            // Books fetch their licence first and documents their one PDF; issues their files.
            if (item instanceof BookItem) {
                // Every new job runs on this queue's executor.
                job = new LicenseDownloadJob(item, scheduler);
            } else if (item instanceof LibraryDocument) {
                job = new DocumentDownloader((LibraryDocument) item, scheduler);
            } else {
                job = new DownloadController(item, scheduler);
            }
            running.put(key, job);
        }
        job.start();
    }

    /** The notification channel of the kind of download notice. */
    public final String channelIdFor(int type) {
        return notifier.channelIdFor(type);
    }

    /** Stops the download and drops what it fetched, unless it has finished. */
    public final void cancelById(long id) {
        cancel(remove(id), true);
    }

    public final void cancelByCid(String cid) {
        cancel(remove(cid), true);
    }

    /** Stops the download and keeps what it fetched. */
    public final void releaseById(long id) {
        cancel(remove(id), false);
    }

    public final void releaseByCid(String cid) {
        cancel(remove(cid), false);
    }

    /** Reports an item whose files are all on disk as done: it leaves the queue and its listener hears 100. */
    public final void complete(IssueItem item) {
        // The item leaves the map before its progress is set, so a submit made on hearing 100 is
        // not refused as already running.
        remove(keyOf(item));
        item.setProgress(100, false);
    }

    private LibraryItemDownloader remove(Object key) {
        synchronized (running) {
            // The direct lookup by key comes first, and the scan runs only when it finds nothing.
            LibraryItemDownloader job = running.remove(key);
            if (job == null) {
                // Ids also match items keyed otherwise.
                for (Iterator<LibraryItemDownloader> it = running.values().iterator(); it.hasNext(); ) {
                    LibraryItemDownloader candidate = it.next();
                    // A book queued under its cid but released through releaseById with its
                    // message id is found here; only the first match is removed.
                    if (key.equals(candidate.item.getCid()) || key.equals(candidate.item.getMessageId().longValue())) {
                        it.remove();
                        return candidate;
                    }
                }
            }
            return job;
        }
    }

    private static void cancel(LibraryItemDownloader job, boolean clear) {
        // An id that matches no running download does nothing.
        if (job == null) {
            return;
        }
        // cancelAll runs in both cases; only clear decides whether clearDownload follows.
        job.cancelAll();
        // A finished download keeps its files (a deleted item's go with it).
        if (clear && !job.item.isFullyDownloaded()) {
            job.clearDownload();
        }
    }
}
