/*
 * Serves one PdfDocument per page file. fileFor picks the whole PDF or the range file whose name
 * covers the page, and getDocument caches a document from open() under that file's name. When a
 * page has no file, findPage can start load, which marks the missing pages pending and fetches
 * their ranges on the common executor. When that task ends, the pending set is cleared and the
 * cache dropped.
 */
package pages;

import app.bundles.EventConsumer;
import android.database.Cursor;

import app.articlecache.PageTable;
import app.catalog.IssuePage;
import app.core.TaskExecutor;
import app.events.DownloadEvent;
import app.library3.IssueItem;
import app.library3.PdfFileFilter;
import app.service2.ServerRequest;

import ep.odyssey.PdfDocument;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import library.LibraryItem;
import logging.Logger;
import app.sections.Section2;

/**
 * The PDF pages of one issue or document: the whole "pdf" file once it is downloaded, before that
 * the page ranges ("pdf_FROM_TO" files) fetched from the activation's partial download URLs. A
 * store that watches follows the issue's download events.
 */
public final class PageStore {
    /**
     * The item whose directory, PDF and layout every lookup reads; findPage always loads ranges
     * for this same item.
     */
    public final LibraryItem issue;
    /** Pages whose range is being fetched; also the lock around starting a load. */
    public final Set<Integer> pendingPages = new HashSet<>();
    /**
     * Non-null exactly while a range fetch runs. It is set and cleared under the pendingPages
     * lock, and is volatile so close can read it without that lock.
     */
    public volatile TaskExecutor.CancellableTask loadingTask;
    private final Map<String, PdfDocument> documents = new HashMap<>();
    private Disposable events;
    private volatile boolean closed;

    public PageStore(LibraryItem issue, boolean watch) {
        this.issue = issue;
        if (watch) {
            events = DownloadEvent.stream().subscribe(new EventConsumer(this, 7)::accept, Logger::error);
        }
    }

    /** False when a downloaded issue has no PDF to show. */
    public boolean isOpened() {
        // For example, a fully downloaded issue with no valid PDF and no range files is not
        // opened, while one still downloading is, even with nothing on disk yet.
        return !closed && (exists() || !issue.isFullyDownloaded());
    }

    public boolean isAvailable() {
        return isOpened();
    }

    public boolean exists() {
        return issue.isPdfValid() || rangeFiles().length > 0;
    }

    public boolean hasPage(int page) {
        return fileFor(page) != null;
    }

    public PdfDocument getPdfDocument(int page) {
        return getDocument(page);
    }

    public synchronized PdfDocument getDocument(int page) {
        if (closed) {
            return null;
        }
        File file = fileFor(page);
        if (file == null) {
            return null;
        }
        // A released document is replaced by a new one from open(). The whole method holds this
        // lock, so two callers never build two documents for one file.
        PdfDocument document = documents.get(file.getName());
        if (document == null || document.isReleased()) {
            document = open();
            documents.put(file.getName(), document);
        }
        return document;
    }

    /** The page's document; a missing page is fetched when load is set. */
    public PdfDocument findPage(int page, boolean load) {
        PdfDocument document = getDocument(page);
        if (document == null && load) {
            synchronized (pendingPages) {
                // A fetch starts only if none is running and this page is not already pending; the
                // page is still null for now. load takes the pendingPages lock again, which the
                // reentrant monitor allows.
                if (loadingTask == null && !pendingPages.contains(page)) {
                    load(issue);
                }
            }
        }
        return document;
    }

    public PdfDocument loadPage(int page, boolean load) {
        return findPage(page, load);
    }

    public PdfDocument getPage(int page, boolean load) {
        return findPage(page, load);
    }

    public boolean isPageReady(int page) {
        return getDocument(page) != null;
    }

    /** Drops the open documents; they are opened again from the files on the next request. */
    public synchronized void refresh(boolean clearPending) {
        // Locks are taken in the order this, then pendingPages, here, and no path in this class
        // takes them the other way round.
        for (PdfDocument document : documents.values()) {
            document.release();
        }
        documents.clear();
        if (clearPending) {
            synchronized (pendingPages) {
                pendingPages.clear();
            }
        }
    }

    /** Fetches, one after another, the page ranges of the item that no file holds yet. */
    public void load(LibraryItem item) {
        final List<Section2> ranges = item.sections;
        if (closed || ranges == null || ranges.isEmpty() || item.getIssueDir(false) == null) {
            return;
        }
        synchronized (pendingPages) {
            if (loadingTask != null) {
                return;
            }
            for (Section2 range : ranges) {
                // For example, ranges 1 to 4 with a file and 5 to 8 without leave pages 5, 6, 7
                // and 8 pending; when every file is present, no task starts.
                if (!rangeFile(item, range).exists()) {
                    for (int page = range.from; page <= range.to; page++) {
                        pendingPages.add(page);
                    }
                }
            }
            if (pendingPages.isEmpty()) {
                return;
            }
            loadingTask = new TaskExecutor.CancellableTask() {
                @Override
                public void run() {
                    try {
                        for (Section2 range : ranges) {
                            File file = rangeFile(item, range);
                            if (isCancelled() || closed) {
                                break;
                            }
                            if (file.exists() || range.entries.isEmpty()) {
                                continue;
                            }
                            File part = new File(file.getPath() + ".part");
                            // The range's first entry is the download URL, and the download goes
                            // to a .part file that is renamed only after success; a failed rename
                            // deletes it. The range's pages leave the pending set whatever the
                            // outcome.
                            if (ServerRequest.downloadFile(null, String.valueOf(range.entries.get(0)), part) && !part.renameTo(file)) {
                                part.delete();
                            }
                            synchronized (pendingPages) {
                                for (int page = range.from; page <= range.to; page++) {
                                    pendingPages.remove(page);
                                }
                            }
                        }
                    } finally {
                        // Runs after completion, cancellation or an exception alike. It also
                        // clears the pages of skipped ranges and lets a new load start, and
                        // refresh then drops cached documents so new files are used.
                        synchronized (pendingPages) {
                            pendingPages.clear();
                            loadingTask = null;
                        }
                        refresh(false);
                    }
                }
            };
            TaskExecutor.commonExecutor.execute(loadingTask);
        }
    }

    public void release() {
        close();
    }

    public void close() {
        // Set first, so that a running task stops before its next range and getDocument returns
        // null from here on.
        closed = true;
        if (events != null) {
            events.dispose();
            events = null;
        }
        // Read once into a local because the task's finally block can set the field to null
        // meanwhile.
        TaskExecutor.CancellableTask task = loadingTask;
        if (task != null) {
            task.cancel();
        }
        refresh(false);
    }

    /** The whole PDF if it is there, else the range file holding the page, else null. */
    private File fileFor(int page) {
        if (page < 1) {
            return null;
        }
        if (issue.isPdfValid()) {
            return issue.getPdfFile();
        }
        for (File file : rangeFiles()) {
            // Range names split into three parts: pdf_5_8 covers pages 5 to 8, so page 6 matches
            // it. A name like pdf_5_8.part has a non-numeric last part and never matches.
            String[] bounds = file.getName().split("_");
            try {
                if (bounds.length == 3 && page >= Integer.parseInt(bounds[1]) && page <= Integer.parseInt(bounds[2])) {
                    return file;
                }
            } catch (NumberFormatException ignored) {
                // not a range file
            }
        }
        return null;
    }

    private File[] rangeFiles() {
        File dir = issue.getIssueDir(false);
        File[] files = dir == null ? null : dir.listFiles(PdfFileFilter.INSTANCE);
        return files == null ? new File[0] : files;
    }

    private static File rangeFile(LibraryItem item, Section2 range) {
        return new File(item.getIssueDir(true), "pdf_" + range.from + "_" + range.to);
    }

    /**
     * A document over the issue's pages, sized as the issue layout gives them, or, while the layout
     * is not loaded, as the pages table of the library item stores them.
     */
    private PdfDocument open() {
        // A TreeMap, so that lastKey is the highest page number. Sizes come from the layout when
        // it lists pages, and otherwise from the page table.
        Map<Integer, int[]> sizes = new TreeMap<>();
        List<IssuePage> pages = issue.layout != null ? issue.layout.getPages(false) : null;
        if (pages != null) {
            for (IssuePage page : pages) {
                if (page.layoutRect != null && page.pageNumber >= 1) {
                    sizes.put(page.pageNumber, new int[] {page.layoutRect.width, page.layoutRect.height});
                }
            }
        } else if (issue instanceof IssueItem) {
            Cursor cursor = PageTable.queryPageNumbers((IssueItem) issue);
            if (cursor != null) {
                try {
                    int number = cursor.getColumnIndex("page_number");
                    int width = cursor.getColumnIndex("width");
                    int height = cursor.getColumnIndex("height");
                    while (cursor.moveToNext()) {
                        sizes.put(cursor.getInt(number), new int[] {cursor.getInt(width), cursor.getInt(height)});
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Pages start at 1, so page n fills slot n-1. For example, sizes for pages 1, 2 and 5 give
        // five slots, with slots 2 and 3 left at zero. No sizes at all give one zero-sized page.
        int count = sizes.isEmpty() ? 1 : ((TreeMap<Integer, int[]>) sizes).lastKey();
        float[] widths = new float[count];
        float[] heights = new float[count];
        for (Map.Entry<Integer, int[]> size : sizes.entrySet()) {
            widths[size.getKey() - 1] = size.getValue()[0];
            heights[size.getKey() - 1] = size.getValue()[1];
        }
        return new PdfDocument(widths, heights);
    }
}
