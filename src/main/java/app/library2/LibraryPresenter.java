/*
 * Presenter for the library screen. Its constructor creates and binds a download service client,
 * attaches a ReferenceCache of weakly held thumbnails as the client's listener, and subscribes to
 * two catalog bus events on the main thread. rememberItemView fills that cache. openNewspaper
 * either starts or stops a download for an existing item, or hands a NewspaperInfo to
 * OpenNewspaperHelper. destroy must be called to clear the helper's pending loads, cancel both
 * subscriptions and unbind the service; after it runs, messenger is null.
 */
package app.library2;

import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.callbacks.ActionRunnable;
import app.analytics.DispatchConsumer;
import app.catalog3.Publication;
import app.di3.AppComponent;
import app.dispatch2.BaseActivity;
import app.dispatch2.ResultHandler;
import app.download4.DownloadServiceClient;
import app.download4.ErrorHandler;
import app.download4.ErrorLogger;
import app.bus.EventBus;
import app.library3.MyLibraryCatalog.CatalogChangedEvent;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog.MessagesSyncedEvent;
import app.navigation.PageNavigator;
import app.thumbs.Thumb;

public class LibraryPresenter {
    public BaseActivity host;
    /**
     * Subscription to CatalogChangedEvent; cancelled in destroy.
     */
    public io.reactivex.internal.subscribers.LambdaSubscriber updateSubscription;
    /**
     * Subscription to MessagesSyncedEvent; cancelled in destroy.
     */
    public io.reactivex.internal.subscribers.LambdaSubscriber downloadSubscription;
    /**
     * Thumbnails remembered by rememberItemView, keyed by hash code; it is also the download
     * client's listener.
     */
    public ReferenceCache refs;
    /**
     * Null once destroy has run, which makes later destroy calls skip the unbinding block.
     */
    public DownloadServiceClient messenger;

    public LibraryPresenter(BaseActivity activity) {
        this.host = activity;
        new androidx.collection.LruCache<>(20);
        this.messenger = new DownloadServiceClient(activity);
        this.refs = new ReferenceCache();
        // The listener is set before bind, so the cache is in place by the time the service
        // connection is made.
        this.messenger.listener = this.refs;
        this.messenger.bind();
        // Both bus streams are observed on the main thread. Failures go to the library error
        // handlers instead of breaking the stream.
        this.downloadSubscription = (io.reactivex.internal.subscribers.LambdaSubscriber)EventBus.INSTANCE.listen(MessagesSyncedEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DispatchConsumer(this, 4), ErrorLogger.LIBRARY_FAILURE);
        this.updateSubscription = (io.reactivex.internal.subscribers.LambdaSubscriber)EventBus.INSTANCE.listen(CatalogChangedEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultHandler(this, 8), ErrorHandler.LIBRARY_ERROR);
    }

    /**
     * Only items that are neither downloaded nor expired are remembered. A thumb whose hash code
     * matches an earlier one replaces that earlier entry in the SparseArray.
     */
    public final void rememberItemView(ItemHolder holder, Thumb thumb) {
        if (holder != null) {
            IssueItem item = holder.item;
            if (item != null) {
                // The ternary means "not downloaded and not expired"; a downloaded item yields
                // false.
                if (!item.isDownloaded() ? !item.isExpired() : false) {
                    this.refs.refs.put(thumb.hashCode(), new ReferenceCache.WeakItemRef(thumb));
                }
            }
        }
    }

    /**
     * Two outcomes. With buy == 2 and an item that exists, has a non-zero size, and is not local,
     * deleted or downloaded, only the download state is changed and nothing opens. Otherwise,
     * given a date, the issue is fetched and opened with options derived from buy and
     * forceDownload.
     */
    public final void openNewspaper(Publication article, Date date, Service service, int buy, boolean forceDownload, boolean returnToMyLibrary, boolean isFromOtherFlow) {
        IssueItem item;
        if (date == null) {
            item = null;
        } else {
            // Without a date there is no lookup, so the item stays null and the download branch
            // below cannot run.
            item = AppComponent.getInstance().getLibrary().getItem(article.cid, date);
        }
        boolean defaultPurchase = false;
        if (buy == 2 && item != null && item.fileSize != 0L && !item.isLocal && !item.isDeleted && !item.isDownloaded()) {
            // Calls from another flow return here without changing the download, so those callers
            // get no action at all for a downloadable item.
            if (!isFromOtherFlow) {
                // An active download is switched off; otherwise the host runs, or asks to confirm,
                // the download action for the item.
                if (item.isDownloadActive()) {
                    item.setDownloadState(false);
                } else {
                    ActionRunnable action = new ActionRunnable(item, 6);
                    this.host.runOrConfirmDownload(action, item);
                }
            }
            return;
        }
        // A null date that fell through the first check cannot be opened, so nothing happens.
        if (date == null) {
            return;
        }
        NewspaperInfo info;
        info = new NewspaperInfo();
        info.cid = article.cid;
        info.issueDate = date;
        info.serviceName = service != null ? service.getName() : null;
        info.issueType = article.getIssueType();
        BaseActivity activity = this.host;
        IssueOpener.OpenOptions options = new IssueOpener.OpenOptions(info);
        // Open-after-order is set only when forceDownload is requested and buy is not 2; for
        // example, buy = 1 with forceDownload gives true.
        options.openAfterOrder = forceDownload && buy != 2;
        // Purchase is true only for buy == 0, because defaultPurchase stays false.
        options.purchase = buy == 0 ? true : defaultPurchase;
        options.returnToMyLibrary = returnToMyLibrary;
        // A null runnable means no extra action runs after the issue opens.
        OpenNewspaperHelper.fetchAndOpen(activity, options, null);
    }

    /**
     * Tear-down order: clear OpenNewspaperHelper's pending publication loads, cancel both bus
     * subscriptions, then detach and unbind the download client. Null checks let this run even if
     * some parts were never set up.
     */
    public final void destroy() {
        OpenNewspaperHelper.dispose();
        io.reactivex.internal.subscribers.LambdaSubscriber subscription = this.updateSubscription;
        if (subscription != null) {
            io.reactivex.internal.subscriptions.SubscriptionHelper.cancel(subscription);
        }
        subscription = this.downloadSubscription;
        if (subscription != null) {
            io.reactivex.internal.subscriptions.SubscriptionHelper.cancel(subscription);
        }
        DownloadServiceClient client = this.messenger;
        if (client != null) {
            // The listener is cleared first, so the client's reference to the reference cache is
            // dropped before the unbind work.
            client.listener = null;
            if (client.bound) {
                if (client.serviceMessenger != null) {
                    try {
                        // When a service messenger exists, a message with what = 2 is sent,
                        // carrying the client's reply messenger. A RemoteException is only logged,
                        // so unbinding still goes ahead.
                        Message message = Message.obtain(null, 2);
                        message.replyTo = client.replyMessenger;
                        client.serviceMessenger.send(message);
                    } catch (RemoteException exception) {
                        timber.log.Timber.e(exception);
                    }
                }
                // unbindService failures are caught and logged so that bound is still reset and
                // messenger still cleared below.
                try {
                    client.context.unbindService(client.connection);
                } catch (Exception exception) {
                    timber.log.Timber.e(exception);
                }
                client.bound = false;
            }
            this.messenger = null;
        }
    }

    public final void sendIssueRequest(String title, String cid, Date date, Service service) {
        RouterFragment fragment = PageNavigator.findRouterFragment(this.host);
        // The date is formatted as yyyyMMdd in the US locale: four-digit year, then two-digit
        // month and day with no separators. A null service throws NullPointerException at getName.
        AppComponent.getInstance().getSettingsStore().openIssue(fragment, title, cid, new SimpleDateFormat("yyyyMMdd", Locale.US).format(date), service.getName());
    }

    /**
     * Empty here, so refresh currently does nothing unless a subclass overrides onStart.
     */
    public void onStart() {
    }

    /** Library messages were synced: the screen reloads as it does on start. */
    public void refresh() {
        onStart();
    }

    public static final class ReferenceCache
    implements DownloadServiceClient.ServiceListener {
        /**
         * SparseArray keyed by the thumb's hashCode. Values hold the thumb weakly, so the cache
         * does not keep thumbnails alive.
         */
        public final SparseArray<WeakItemRef> refs = new SparseArray<>();

        /**
         * Holds a thumb weakly; get() returns null once the thumb has been garbage-collected.
         */
        public static final class WeakItemRef {
            public final WeakReference<Thumb> ref;

            public WeakItemRef(Thumb thumb) {
                this.ref = new WeakReference<Thumb>(thumb);
            }
        }
    }

}
