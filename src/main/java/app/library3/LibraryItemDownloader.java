/*
 * Drives the download of one issue's files. Six DownloadTask subclasses each pair a target file
 * with a flag bit of the item, a priority, a progress weight and a list of URLs. schedule builds
 * one DownloadRequest per task and runs it at once when URLs are known. Otherwise startRequest
 * first runs fetchActivation, whose SAX listeners parse the activation XML, append URLs to the
 * tasks and update the item. computeProgress merges the tasks into a percentage, and
 * AtomicReference slots keep one request per task, widget and render, which cancelAll takes out
 * and cancels.
 */
package app.library3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;

import app.articles.parse.BooleanTextListener;
import app.articles.parse.StringValueListener;

import app.auth.DelayTextListener;
import app.auth.ElementValueListener;
import app.auth.TextFieldListener;
import app.auth.TextIfEmptyListener;
import app.auth.XmlTextSetter;

import app.bus.EventBus;

import app.catalog.IssueLayout;
import app.catalog.ItemTextListener;
import app.catalog.PathTextListener;
import app.catalog.TextEndListener;
import app.catalog.UrlTextListener;

import app.core.BackgroundTask;
import app.core.ClickFlag;
import app.core.NetworkUtils;
import app.core.ResultDispatcher;
import app.core.TaskExecutor;

import app.database.ExpungeCleanup;

import app.di3.AppComponent;

import app.dispatch2.ViewerCallbackConsumer;

import app.download4.DownloadRequest;

import app.events.DownloadEvent;

import app.feed2.CallbackHandler;

import app.mylibrary.MyLibraryItemDbAdapter;

import app.pages.PagesHandler;

import pages.PageStore;
import app.sections.Section2;

import app.service2.ServerRequest;

import utils.Mastheads;

import com.evsanor.magnoliabn2.android.R;

import com.evsanor.pressreader.android.core.layout.expunges.ExpungeParser;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public class LibraryItemDownloader {
    /**
     * One task per file. The SAX listeners in fetchActivation append URLs to their pageRanges.
     */
    public ArticleDownloadTask articleDownload;
    public IssueItem item;
    public CacheDownloadTask cacheDownload;
    public io.reactivex.internal.observers.ConsumerSingleObserver downloadSubscription;
    public PageDownloadTask pageDownload;
    public LayoutDownloadTask layoutDownload;
    public PreviewDownloadTask previewDownload;
    public final TaskExecutor scheduler;
    /**
     * The tasks that computeProgress counts and cancelAll cancels. The list is guarded by its own
     * monitor, so iterate over copies from snapshotTasks.
     */
    public final ArrayList<DownloadTask> tasks;
    public ThumbnailDownloadTask thumbDownload;
    /**
     * widgetRequest and renderTask are claimed with compareAndSet from null and released by
     * getAndSet(null) in cancelAll.
     */
    public final AtomicReference<DownloadRequest> widgetRequest = new AtomicReference<>();
    public final AtomicReference<DownloadRequest> coverRequest = new AtomicReference<>();
    public final AtomicReference<DownloadRequest> infoRequest = new AtomicReference<>();
    public final AtomicReference<TaskExecutor.CancellableTask> renderTask = new AtomicReference<>();

    /**
     * The tasks list starts empty. The task constructors only store numbers, so item can be
     * assigned after them, because cacheFile() reads it only when called.
     */
    public LibraryItemDownloader(IssueItem libraryItem, TaskExecutor taskExecutor) {
        ArrayList arrayList = new ArrayList(5);
        this.tasks = arrayList;
        this.articleDownload = new ArticleDownloadTask(this);
        this.pageDownload = new PageDownloadTask(this);
        this.thumbDownload = new ThumbnailDownloadTask(this);
        this.cacheDownload = new CacheDownloadTask(this);
        this.previewDownload = new PreviewDownloadTask(this);
        this.layoutDownload = new LayoutDownloadTask(this);
        this.item = libraryItem;
        this.scheduler = taskExecutor;
    }

    /**
     * Renders page 1 of document 1 at scale f into a PNG under the item's pdfcache/1 directory.
     * The file is named from f as a percentage without decimals, so f = 1.5 gives page-150. An
     * existing non-empty file for that scale, or a null document, means nothing is rendered.
     */
    public static void renderCachedPage(LibraryItemDownloader libraryItemDownloader, float f, PageStore pageStore) {
        PdfDocument document = pageStore.getDocument(1);
        if (document != null) {
            File file = new File(libraryItemDownloader.item.getOrCreateDir("/pdfcache/1"), String.format(Locale.US, "page-%.0f", Float.valueOf(f * 100.0f)));
            if (file.exists() && file.length() > 0) {
                return;
            }
            int width = (int) (document.getWidth(1) * f);
            float height = document.getHeight(1);
            try {
                Bitmap createBitmap = Bitmap.createBitmap(width, (int) (height * f), Bitmap.Config.ARGB_8888);
                // -1 is opaque white in ARGB, so parts of the page the renderer leaves untouched
                // are not transparent in the PNG.
                new Canvas(createBitmap).drawColor(-1);
                int pageSize = libraryItemDownloader.item.pageSize;
                boolean renderPageToBitmapWithBackground = document.renderPageToBitmapWithBackground(createBitmap, 1, f, f, pageSize > 0 ? pageSize - 16777216 : -1);
                // The PNG is written only when rendering reports success, so a failed render
                // leaves no file and a later call tries again. PNG is lossless, so the quality
                // value 100 has no effect.
                if (renderPageToBitmapWithBackground) {
                    try {
                        file.getParentFile().mkdirs();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        createBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.close();
                        createBitmap.recycle();
                    } catch (Throwable th) {
                        timber.log.Timber.e(th);
                    }
                }
            } catch (Throwable th2) {
                timber.log.Timber.e(th2);
            }
        }
    }

    /**
     * The copy is made under the lock so callers can iterate while removeTask changes the list.
     */
    public final List<DownloadTask> snapshotTasks() {
        synchronized (this.tasks) {
            return new ArrayList<>(this.tasks);
        }
    }

    /**
     * Fetches and parses the activation response into the item and the tasks' URL lists, and
     * returns true on success. It fetches only when online, with pendingTasks non-empty and the
     * preview task still without URLs. Otherwise it returns whether the preview task has URLs, so
     * an offline item with none gets false. Being synchronized keeps two parses from filling the
     * same lists at once.
     */
    public final synchronized boolean fetchActivation() {
        if (NetworkUtils.isConnected() && !this.item.pendingTasks.isEmpty() && this.previewDownload.pageRanges.isEmpty()) {
            // Shared by the ExpirationDate and ExpirationTime listeners.
            final ClickFlag clickFlag = new ClickFlag();
            // The non-empty check above keeps nextInt's bound positive. With three entries the
            // picked index is 0, 1 or 2.
            int nextInt = new Random().nextInt(this.item.pendingTasks.size());
            String str = (String) this.item.pendingTasks.get(nextInt);
            RootElement rootElement = new RootElement("http://tempuri.org/", "ActivationResponse");
            rootElement.getChild("http://tempuri.org/", "Certificate").setEndTextElementListener(new ValueElementListener(this, 1));
            rootElement.getChild("http://tempuri.org/", "Issue").setEndTextElementListener(new TextFieldListener(this, 2));
            rootElement.getChild("http://tempuri.org/", "EncryptionType").setEndTextElementListener(new StringValueListener(this, 1));
            rootElement.getChild("http://tempuri.org/", "ExpirationDate").setEndTextElementListener(new IssueDateListener(this, clickFlag));
            rootElement.getChild("http://tempuri.org/", "ExpirationTime").setEndTextElementListener(new UtcDateListener(this, clickFlag));
            // Hold ScreenshotProtectionLevel and MaxNumberOfScreenshot until the parse ends, when
            // they set pageLimit.
            final ClickFlag clickFlag3 = new ClickFlag();
            final ClickFlag clickFlag4 = new ClickFlag();
            rootElement.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "ScreenshotProtectionLevel").setEndTextElementListener(new XmlTextSetter(clickFlag3, 2));
            rootElement.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "EnableTTS").setEndTextElementListener(new BooleanTextListener(this, 1));
            rootElement.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "MaxNumberOfScreenshot").setEndTextElementListener(new ElementValueListener(clickFlag4, 1));
            rootElement.getChild("http://tempuri.org/", "LayoutVersion").setEndTextElementListener(new IntTextListener(this));
            // Receives ExpungeVersion and ExpungeID, and its value becomes item.expungeVersion.
            final ClickFlag clickFlag5 = new ClickFlag();
            rootElement.getChild("http://tempuri.org/", "ExpungeVersion").setEndTextElementListener(new TextIfEmptyListener(clickFlag5, 2));
            rootElement.getChild("http://tempuri.org/", "ExpungeID").setEndTextElementListener(new TextValueListener(clickFlag5, 1));
            rootElement.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "IsRightToLeft").setEndTextElementListener(new ItemTextListener(this, 2));
            rootElement.getChild("http://tempuri.org/", "DownloadUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new PathTextListener(this, 2));
            rootElement.getChild("http://tempuri.org/", "WordIndexUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new IssueDateListener2(this, 2));
            rootElement.getChild("http://tempuri.org/", "SmartLayoutUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new UrlTextListener(this, 1));
            rootElement.getChild("http://tempuri.org/", "ThumbnailUrlsByWidth").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new WidthUrlListener(this, 1));
            rootElement.getChild("http://tempuri.org/", "ThumbnailUrlsByHeight").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new HeightUrlListener(this, 1));
            rootElement.getChild("http://tempuri.org/", "ZoomUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new ZoomUrlListener(this, 1));
            rootElement.getChild("http://tempuri.org/", "StatusCode").setEndTextElementListener(new TextEndListener(this, 1));
            // This list goes to RangeListener for each PageRange element, and after a successful
            // parse it becomes item.sections, even when empty.
            final ArrayList<Section2> arrayList = new ArrayList<>();
            final ClickFlag clickFlag6 = new ClickFlag();
            Element child = rootElement.getChild("http://tempuri.org/", "PartialDownloadUrls").getChild("http://tempuri.org/", "PageRange");
            child.setStartElementListener(new RangeListener(clickFlag6, arrayList));
            child.getChild("http://tempuri.org/", "Url").setEndTextElementListener(new DelayTextListener(clickFlag6, 2));
            PagesHandler pagesHandler = null;
            // page layout is only parsed while it is not stored yet
            if ((this.item.getFlags() & 64) == 0) {
                IssueItem libraryItem = this.item;
                Element pagesElement = rootElement.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Pages");
                IssueLayout issueLayout = new IssueLayout(libraryItem);
                pagesHandler = new PagesHandler(issueLayout, pagesElement);
            }
            // Stored expunges are deleted only after a successful fetch with none; a parsed list fully
            // replaces them.
            ExpungeParser expungeParser = new ExpungeParser(this.item, rootElement.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Expunges"));
            // Any Exception or AssertionError is logged and false is returned, skipping the
            // updates below. Values the listeners already stored during the parse stay in place.
            try {
                ServerRequest.fetchAndParse(str, rootElement.getContentHandler());
            } catch (AssertionError | Exception e) {
                timber.log.Timber.e(e);
                return false;
            }
            if (expungeParser.expunges.isEmpty()) {
                ExpungeCleanup.deleteExpunges(this.item);
            }
            IssueItem libraryItem2 = this.item;
            // Swapped under the item's lock, so code that synchronizes on the item sees the whole
            // old list or the whole new one.
            synchronized (libraryItem2) {
                libraryItem2.sections = arrayList;
            }
            // MaxNumberOfScreenshot wins when present: 0 gives pageLimit 1 and any other value
            // gives 0, so 5 gives 0. Only without it is ScreenshotProtectionLevel copied; with
            // neither, pageLimit is kept.
            Object t = clickFlag4.value;
            if (t != null) {
                this.item.pageLimit = ((Integer) t).intValue() == 0 ? 1 : 0;
            } else {
                Object t2 = clickFlag3.value;
                if (t2 != null) {
                    this.item.pageLimit = ((Integer) t2).intValue();
                }
            }
            IssueItem libraryItem3 = this.item;
            // Becomes null when neither expunge listener stored a value.
            libraryItem3.expungeVersion = (String) clickFlag5.value;
            libraryItem3.firstOpenDate = new Date();
            MyLibraryItemDbAdapter.updateDownloadDate(this.item);
            // Bit 64 is set only when pages were parsed, so later activations skip the page
            // layout. An empty result leaves the bit clear, so the layout is parsed again next
            // time.
            if (!(pagesHandler == null || pagesHandler.pages == null || pagesHandler.pages.size() <= 0)) {
                this.item.flags.set(this.item.getFlags() | 64);
                this.item.updateFlags();
            }
            // A failing event subscriber is logged and reported through preferences.logError, but
            // the item is still saved and true returned.
            try {
                EventBus.INSTANCE.post(new DownloadEvent(this.item, -1, null));
            } catch (Throwable th) {
                timber.log.Timber.e(th);
                AppComponent.getInstance().preferences.logError(th);
            }
            MyLibraryItemDbAdapter.updateItem(this.item);
            return true;
        }
        return !this.previewDownload.pageRanges.isEmpty();
    }

    public final int getFlags() {
        return this.item.getFlags();
    }

    /**
     * Returns 0 to 100, from exact bytes or from each task's sizeHint weight. A task counts as
     * complete when its flag bit is set in the item's flags.
     */
    public final int computeProgress() {
        List<DownloadTask> snapshot = snapshotTasks();
        // exact byte counts are used only when every task is finished or knows its total size
        int i = 1;
        // A single task with no flag bit and no known total switches every task to weights.
        for (DownloadTask downloadTask : snapshot) {
            i &= (getFlags() & downloadTask.flags) != 0 || downloadTask.totalBytes != 0 ? 1 : 0;
        }
        long j = 0;
        long j2 = 0;
        // Example with weights: a complete ArticleDownloadTask (34) and a PageDownloadTask (2)
        // with totalBytes 0 give total 36 and done 34 + 0, so 94. With exact bytes, a complete
        // task counts its cache file length as both done and total.
        for (DownloadTask downloadTask2 : snapshot) {
            j2 += i != 0 ? (getFlags() & downloadTask2.flags) != 0 ? downloadTask2.cacheFile().length() : downloadTask2.totalBytes : downloadTask2.sizeHint;
            j += i != 0 ? (getFlags() & downloadTask2.flags) != 0 ? downloadTask2.cacheFile().length() : downloadTask2.downloadedBytes : (getFlags() & downloadTask2.flags) != 0 ? downloadTask2.sizeHint : downloadTask2.totalBytes != 0 ? (downloadTask2.downloadedBytes * downloadTask2.sizeHint) / downloadTask2.totalBytes : 0L;
        }
        // An empty snapshot gives 0 instead of a division by zero.
        if (j2 == 0) {
            return 0;
        }
        // Caps the result at 100 when cache files or downloadedBytes exceed the expected total.
        if (j > j2) {
            j = j2;
        }
        return (int) (j * 100L * 1.0f / j2);
    }

    /**
     * Clears flag bits 8, 1 and 512 and deletes the layout and index files that LayoutDownloadTask
     * and CacheDownloadTask write. It also removes the item from the getAds() service that
     * CacheStoreRunnable passed it to.
     */
    public final void clearDownload() {
        this.item.flags.set((this.item.getFlags() & -9) & -2 & -513);
        File layoutFile = this.item.getLayoutFile();
        if (layoutFile != null && layoutFile.exists()) {
            layoutFile.delete();
        }
        File indexFile = this.item.getIndexFile();
        if (indexFile.exists()) {
            indexFile.delete();
        }
        AppComponent.getInstance().getAds().removeIssue(this.item);
    }

    /**
     * Runs BackgroundTask(this, 2) on the RxJava io scheduler. Its result goes to TaskConsumer and
     * errors go to ErrorLogConsumer; downloadSubscription keeps the observer as a Disposable
     * handle.
     */
    public void start() {
        String message = new StringBuilder("start ").append(this.item).toString();
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("MyLibraryItemDownloader");
        logger.d(message);
        BackgroundTask backgroundTask = new BackgroundTask(this, 2);
        io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleFromCallable<>(backgroundTask).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        io.reactivex.internal.observers.ConsumerSingleObserver consumerSingleObserver = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new TaskConsumer(this, 0), ErrorLogConsumer.INSTANCE);
        single.subscribe(consumerSingleObserver);
        this.downloadSubscription = consumerSingleObserver;
    }

    /**
     * Does nothing while coverRequest holds a request. Otherwise it loads the masthead for the
     * item's cid and handles the result and any error on the computation scheduler.
     */
    public final void loadCover() {
        if (this.coverRequest.get() != null) {
            return;
        }
        Mastheads.load(app.core.Services.getDefaultService(), this.item.getCid()).observeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe(new ResultDispatcher(this, 2), new CallbackHandler(this, 3));
    }

    /**
     * Downloads the widget image, sized to the widget width in pixels, into the widget file. A
     * null or empty URL from fetchRemoteData means nothing is requested.
     */
    public final void refreshWidget() {
        if (this.widgetRequest.get() != null) {
            return;
        }
        String fetchRemoteData = this.item.fetchRemoteData(AppComponent.getInstance().appContext.getResources().getDimensionPixelSize(R.dimen.widget_mylibrary_width));
        if (TextUtils.isEmpty(fetchRemoteData)) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(fetchRemoteData);
        DownloadRequest downloadRequest = new DownloadRequest(10, arrayList, this.item.getWidgetFile(), this.item);
        downloadRequest.completionListener.set(new PurgeCallback(this));
        // The early get() check is only a fast path. If two calls race past it, compareAndSet lets
        // one request run and the other is dropped.
        if (this.widgetRequest.compareAndSet(null, downloadRequest)) {
            this.scheduler.execute(downloadRequest);
        }
    }

    /**
     * getAndSet(null) takes each request out for cancelling and also frees its slot, so a later
     * schedule() or refreshWidget() can start again.
     */
    public final void cancelAll() {
        DownloadRequest andSet = this.widgetRequest.getAndSet(null);
        if (andSet != null) {
            this.scheduler.cancelTask(andSet);
        }
        for (DownloadTask downloadTask : snapshotTasks()) {
            this.scheduler.cancelTask(downloadTask.activeRequest.getAndSet(null));
        }
        TaskExecutor.CancellableTask andSet2 = this.renderTask.getAndSet(null);
        if (andSet2 != null) {
            andSet2.cancel();
        }
    }

    /**
     * Null is ignored. The task's running request is cancelled before the task leaves the list.
     */
    public final void removeTask(DownloadTask downloadTask) {
        if (downloadTask != null) {
            this.scheduler.cancelTask(downloadTask.activeRequest.getAndSet(null));
            synchronized (this.tasks) {
                this.tasks.remove(downloadTask);
            }
        }
    }

    /**
     * Base for per-file downloads. As an inner class, each subclass reaches this constructor
     * through downloader.super(flags, cacheable, priority, sizeHint).
     */
    public abstract class DownloadTask {
        public final LibraryItemDownloader downloader = LibraryItemDownloader.this;
        /**
         * Bit in the item's flags that computeProgress reads as this file being complete.
         */
        public final int flags;
        /**
         * Holds at most one request; null lets schedule() create one.
         */
        public final AtomicReference<DownloadRequest> activeRequest = new AtomicReference<>();
        public boolean cancelled;
        public final boolean cacheable;
        /**
         * Read from other threads by computeProgress; a totalBytes of 0 means the size is unknown.
         */
        public volatile long downloadedBytes;
        public boolean paused;
        /**
         * Download URLs, appended by the SAX listeners in fetchActivation.
         */
        public final ArrayList pageRanges = new ArrayList(6);
        public final int priority;
        public boolean required;
        /**
         * Relative weight that computeProgress uses while any size is unknown.
         */
        public volatile long sizeHint;
        public volatile long totalBytes;
        // outcome of the last request, set by DownloadFinishedListener; one retry after a bad file
        public volatile boolean finished;
        public volatile boolean succeeded;
        public boolean retried;

        public abstract File cacheFile();

        public DownloadTask(int i, boolean z, int i2, int i3) {
            this.flags = i;
            this.cacheable = z;
            this.priority = i2;
            this.sizeHint = i3;
        }

        /**
         * Builds this task's single request with progress and finish listeners. It runs the
         * request at once if URLs are known, and otherwise goes through startRequest.
         */
        public final void schedule() {
            if (this.activeRequest.get() != null) {
                return;
            }
            int i = this.priority;
            ArrayList arrayList = this.pageRanges;
            DownloadRequest downloadRequest = new DownloadRequest(i, arrayList, cacheFile(), LibraryItemDownloader.this.item);
            downloadRequest.progressListener.set(new DownloadProgressListener(this));
            downloadRequest.completionListener.set(new DownloadFinishedListener(this));
            // Another schedule() call won the race and runs its own request instead.
            if (!this.activeRequest.compareAndSet(null, downloadRequest)) {
                return;
            }
            if (!arrayList.isEmpty()) {
                LibraryItemDownloader.this.scheduler.execute(downloadRequest);
            } else {
                startRequest();
            }
        }

        // Without known URLs the activation data is fetched first.
        public final void startRequest() {
            // Does nothing once cancelAll or removeTask has cleared activeRequest.
            DownloadRequest downloadRequest = this.activeRequest.get();
            if (downloadRequest == null) {
                return;
            }
            // With URLs present, for example after activation filled them, the request gets the
            // list and runs.
            if (!this.pageRanges.isEmpty()) {
                TaskExecutor taskExecutor = LibraryItemDownloader.this.scheduler;
                ArrayList arrayList = this.pageRanges;
                downloadRequest.urls = arrayList;
                if (arrayList == null) {
                    downloadRequest.urls = new ArrayList();
                }
                taskExecutor.execute(downloadRequest);
                return;
            }
            LibraryItemDownloader downloader = LibraryItemDownloader.this;
            FontSettingsController fontSettingsController = new FontSettingsController(downloader);
            // FontSettingsController only wraps fetchActivation here. Its Boolean reaches
            // ViewerCallbackConsumer on the computation scheduler, and errors go to
            // Functions.ON_ERROR_MISSING.
            new io.reactivex.internal.operators.single.SingleCreate<>(fontSettingsController).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(new ViewerCallbackConsumer(downloader, 3), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING));
        }

        /**
         * Completion hook that does nothing here; LayoutDownloadTask and PreviewDownloadTask
         * override it.
         */
        public void onReady() {
        }
    }
}
