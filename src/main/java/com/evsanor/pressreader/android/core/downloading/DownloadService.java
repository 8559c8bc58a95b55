/*
 * Runs library issue downloads as a bound Android service. Clients bind through onBind and send
 * messages to IncomingHandler, which registers reply messengers or turns an item id into a
 * startDownloading or stopDownloading call. onCreate wires catalog, item and connectivity event
 * streams plus a storage listener into the service, then starts or stops all pending items.
 * onDestroy stops everything and releases those subscriptions and the listener. Start and stop
 * both post their work to TaskExecutor.commonExecutor, so each caller returns at once. Single
 * items go to the DownloadController held in downloadNotifier, and every stop ends by refreshing
 * the download notification through statusUpdater.
 */
package com.evsanor.pressreader.android.core.downloading;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import app.download3.BookItem;

import app.bus.EventBus;

import app.bundles.EventConsumer;

import app.di3.AppComponent;

import download.CatalogEventErrorHandler;
import app.download4.DownloadController;
import download.DownloadEventErrorHandler;
import app.download4.DownloadNotifier;
import app.library2.ItemHolder;
import app.download4.ServiceStartCallback;

import app.analytics.DispatchConsumer;

import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;

import app.callbacks.ViewCallbackAdapter;

import app.dispatch2.ResultHandler;

import app.library2.ItemSortComparator;

import app.core.FileStorage;
import app.core.NetworkUtils;
import app.core.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadService extends Service {

    /**
     * As an int literal this is Integer.MIN_VALUE, and forAllItems widens it into a negative long
     * itemId; the allItems flag, not this id, selects the all-items branch in startDownloading and
     * stopDownloading.
     */
    public static final int DEFAULT_ARG = 0x80000000;

    /**
     * Controller that takes single-item submissions and cancellations; it is assigned in onCreate,
     * so it is null until the service has been created.
     */
    public DownloadController downloadNotifier;
    public DownloadNotifier statusUpdater = new DownloadNotifier();
    /**
     * Storage listener registered with FileStorage in onCreate and removed in onDestroy, using
     * this same instance for both calls.
     */
    public ServiceStartCallback connectionListener;
    /**
     * Holds the event-bus and connectivity subscriptions made in onCreate; onDestroy clears them
     * so their callbacks stop reaching the service.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * True only for a queued, unfinished item while the device is offline or the current network
     * is not allowed. stopDownloading uses it to choose between markDownloading and stop for each
     * item.
     */
    public static boolean isDownloadable(DownloadService downloadService, IssueItem item) {
        return ((!NetworkUtils.isConnected() || !isNetworkAllowed()) && !item.isDownloadComplete())
                && item.isQueued();
    }

    /**
     * Allowed when the user has not limited downloads to Wi-Fi, or the device is on Wi-Fi now; for
     * example, a Wi-Fi-only user on mobile data gets false.
     */
    public static boolean isNetworkAllowed() {
        return !AppComponent.getInstance().getUser().isWifiOnly() || NetworkUtils.isWifi();
    }

    /**
     * Reply messengers of bound clients; the handler locks on this list for every add and remove.
     */
    public final ArrayList<Messenger> clients = new ArrayList<>();

    /**
     * The Handler is built without an explicit looper, so it handles messages on the looper of the
     * thread that constructs the service; onBind hands out this messenger's binder.
     */
    public final Messenger messenger = new Messenger(new IncomingHandler());


    /**
     * Names what a start or stop acts on: a single item id, or every catalog item when allItems is
     * true.
     */
    public static final class DownloadTarget {
        public final long itemId;
        public final boolean allItems;

        public DownloadTarget(long itemId, boolean allItems) {
            this.itemId = itemId;
            this.allItems = allItems;
        }

        public static DownloadTarget forAllItems() {
            return new DownloadTarget(DEFAULT_ARG, true);
        }

        public static DownloadTarget forItem(long itemTimestamp) {
            return new DownloadTarget(itemTimestamp, false);
        }
    }

    public final class IncomingHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // register a client messenger
                case 1: {
                    synchronized (clients) {
                        clients.add(msg.replyTo);
                    }
                    break;
                }
                // unregister a client messenger
                case 2: {
                    synchronized (clients) {
                        clients.remove(msg.replyTo);
                    }
                    break;
                }
                // arg1 carries the item id as an int, widened to the long the target stores;
                // single-item starts ignore the pending flag.
                case 3: {
                    startDownloading(DownloadTarget.forItem(msg.arg1), false);
                    break;
                }
                // Stop for a single item; stopDownloading matches this id against item timestamps.
                case 4: {
                    stopDownloading(DownloadTarget.forItem(msg.arg1));
                    break;
                }
                default: {
                    super.handleMessage(msg);
                }
            }
        }
    }


    @Override
    public final void onCreate() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("DownloadService");
        logger.d("onCreate");

        // Created before the subscriptions and before the downloads started at the end of
        // onCreate, so later single-item work finds a controller in place.
        downloadNotifier = new DownloadController();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Catalog changes and ItemHolder events are delivered on the main thread, and each stream
        // has its own error consumer passed to subscribe.
        disposables.add(EventBus.INSTANCE.observe(MyLibraryCatalog.CatalogChangedEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DispatchConsumer(this, 1), CatalogEventErrorHandler.DOWNLOAD_FAILURE));
        disposables.add(EventBus.INSTANCE.observe(ItemHolder.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultHandler(this, 4), DownloadEventErrorHandler.DOWNLOAD_ERROR));
        disposables.add(NetworkUtils.observeConnection(new EventConsumer(this, 1)));

        connectionListener = new ServiceStartCallback(this);
        FileStorage.addStorageListener(connectionListener);

        // Decides once at creation: connected means try to start all pending items, disconnected
        // means stop them all.
        startPendingDownloads(NetworkUtils.isConnected());
    }

    @Override
    public final void onDestroy() {
        // This stop is queued on the executor, so it runs after the subscriptions below are
        // cleared and onDestroy has returned.
        stopDownloading(DownloadTarget.forAllItems());
        disposables.clear();
        FileStorage.removeStorageListener(connectionListener);
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /**
     * start is the connectivity flag. Items start only when it is true and either auto-download is
     * on or external storage is both readable and writable; for example, connected with
     * auto-download off and unwritable storage falls to the stop branch.
     */
    public final void startPendingDownloads(boolean start) {
        if (start && (AppComponent.getInstance().getUser().isAutoDownloadEnabled() || FileStorage.externalReadable && FileStorage.externalWritable)) {
            startDownloading(DownloadTarget.forAllItems(), true);
        } else {
            stopDownloading(DownloadTarget.forAllItems());
        }
    }

    /**
     * isPending matters only in the all-items branch, where it is passed to setPaused for items
     * that are not already downloading.
     */
    public final void startDownloading(final DownloadTarget target, final boolean isPending) {
        TaskExecutor.commonExecutor.execute(new TaskExecutor.CancellableTask() {
            @Override
            public final void run() {
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("DownloadService");
                logger.d("startDownloading " + (target.allItems ? "All items" : target.itemId));
                MyLibraryCatalog catalog = AppComponent.getInstance().getLibrary();

                if (target.allItems) {
                    // The items from copyItems are sorted with ItemSortComparator before the walk,
                    // so they are handled in that order.
                    List<IssueItem> sortedItems = catalog.copyItems();
                    Collections.sort(sortedItems, new ItemSortComparator());

                    for (IssueItem item : sortedItems) {
                        // Non-book items count as licensed; a book is touched only when its
                        // license is non-null.
                        final boolean hasLicense = !(item instanceof BookItem) || ((BookItem) item).license != null;
                        if (item != null && !item.isDownloadComplete() && hasLicense) {
                            // An item is acted on when the network rule allows it or the item is
                            // selected; otherwise it only goes through markDownloading.
                            if (isNetworkAllowed() || item.isSelected) {
                                // An item already downloading is reset; any other item is paused
                                // or unpaused according to isPending.
                                if (item.isDownloading()) {
                                    item.resetDownload();
                                } else {
                                    item.setPaused(isPending);
                                }
                            } else {
                                item.markDownloading();
                            }
                        }
                    }

                } else {
                    // Looks the item up by row id, while stopDownloading matches the same id
                    // against timestamps.
                    IssueItem item = catalog.findByRowId(target.itemId);
                    if (item != null && (isNetworkAllowed() || item.isSelected)) {
                        item.setProgressListener(new ViewCallbackAdapter(DownloadService.this, item));
                        // With a cache dir set but no issue directory on disk, the item is stopped
                        // and marked instead of submitted; that stop is a separate executor task
                        // that runs after this one.
                        if (item.cacheDir != null && !item.getIssueDir(true).exists()) {
                            stopDownloading(DownloadTarget.forItem(item.getTimestamp()));
                            item.markDownloading();
                        } else {
                            downloadNotifier.submit(item);
                        }
                    }
                }
            }
        });
    }


    /**
     * Every run, single or all, ends by refreshing the download notification with the base
     * context.
     */
    public final void stopDownloading(final DownloadTarget target) {
        TaskExecutor.commonExecutor.execute(new TaskExecutor.CancellableTask() {

            @Override
            public final void run() {
                if (target.allItems) {
                    for (IssueItem item : AppComponent.getInstance().getLibrary().copyItems()) {
                        // Downloadable items that are not selected are marked, selected
                        // downloadable items are left as they are, and every other item is
                        // stopped.
                        if (isDownloadable(DownloadService.this, item)) {
                            if (!item.isSelected) {
                                item.markDownloading();
                            }
                        } else {
                            item.stop();
                        }
                    }
                } else {
                    MyLibraryCatalog catalog = AppComponent.getInstance().getLibrary();
                    IssueItem item = null;
                    // look the item up by timestamp under the catalog's read lock
                    MyLibraryCatalog.itemsLock.readLock().lock();
                    try {
                        for (IssueItem candidate : catalog.getItems()) {
                            if (candidate.getTimestamp().longValue() == target.itemId) {
                                item = candidate;
                                break;
                            }
                        }
                    } finally {
                        MyLibraryCatalog.itemsLock.readLock().unlock();
                    }
                    // Controller cancellation happens even when no item matched: books cancel by
                    // their cid, and anything else, including a missing item, cancels by the
                    // target id.
                    if (item != null && isDownloadable(DownloadService.this, item)) {
                        item.stop();
                    }
                    if (item instanceof BookItem) {
                        downloadNotifier.cancelByCid(item.getCid());
                    } else {
                        downloadNotifier.cancelById(target.itemId);
                    }
                }
                statusUpdater.updateDownloadNotification(getBaseContext());
            }
        });
    }
}
