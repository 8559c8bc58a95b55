/*
 * Opens a newspaper issue by configuring a shared OrderHelper and starting its order flow, and can
 * hold back the result until a partial download completes. Callers set issueId, issueDate, service
 * and an optional purchase, apply OpenOptions, then call openIssue. While a deep link is still
 * being handled, openIssue shows a progress dialog and defers itself through a background wait
 * tracked in loadingState. loadIssue either reports the result at once or, for an incomplete
 * library item, subscribes to download events and stores the pending request and callback.
 */
package app.library2;

import android.app.ProgressDialog;

import com.android.billingclient.api.Purchase;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.core.NotificationDialogs;
import app.core.OrderHelper;
import app.dispatch2.BaseActivity;
import app.events.DownloadEvent;
import app.navigation.PageNavigator;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;
import app.deeplink.DeepLinkHandler;
import app.handler.GooglePurchase;
import app.service2.ReleaseTask;
import app.service2.TaskCallback;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

public final class IssueOpener {
    /**
     * Used by the order listener to show the issue list or the trial dialog for the response.
     */
    public final PageNavigator analytics;
    public final BaseActivity context;
    public final dagger.Lazy<NotificationDialogs> dialogFactory;
    public String issueId;
    /**
     * Set by loadIssue when it starts waiting on download events.
     */
    public io.reactivex.internal.subscribers.LambdaSubscriber loadSubscription;
    /**
     * When set, openIssue builds a GooglePurchase access request from it for the reader.
     */
    public Purchase purchase;
    /**
     * The one OrderHelper that openIssue copies into reader and reconfigures on every open.
     */
    public final OrderHelper readerFactory;
    public final dagger.Lazy<MyLibraryCatalog> sessionProvider;
    public Service service;
    public NewspaperInfo newspaperInfo = null;
    /**
     * Null until openIssue runs.
     */
    public OrderHelper reader = null;
    public Date issueDate;
    /**
     * Holds either the deep-link wait dialog or the download dialog, whichever was shown last.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Passed to the reader as awaitingAccess and read by IssueLoadTask as its starting keepOpen.
     */
    public boolean keepOpen = false;
    public boolean allowShare = false;
    public boolean allowDownload = false;
    public boolean showSummary = false;
    public boolean isFree = false;
    public boolean useCache = false;
    public boolean allowAudio = false;
    public boolean allowPrint = false;
    /**
     * Stored by loadIssue together with pendingCallback when it waits on download events, so the
     * request outlives that call.
     */
    public OrderHelper.IssueSelection pendingRequest = null;
    public OrderHelper.ResultCallback pendingCallback = null;
    /**
     * Holds the deep-link wait observer, so disposing the composite cancels the deferred open.
     */
    public CompositeDisposable loadingState = new CompositeDisposable();
    public OrderHelper.ResultCallback readerCallback = null;

    public IssueOpener(BaseActivity baseActivity, OrderHelper orderHelper, PageNavigator pageNavigator, dagger.Lazy<NotificationDialogs> dialogFactory, dagger.Lazy<MyLibraryCatalog> sessionProvider) {
        this.context = baseActivity;
        this.readerFactory = orderHelper;
        this.analytics = pageNavigator;
        this.dialogFactory = dialogFactory;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Copies nine fields and returns this for chaining; openAfterOrder, purchase,
     * returnToMyLibrary and the jump, from, replace and calendar flags are not copied.
     */
    public final IssueOpener applyOptions(OpenOptions openOptions) {
        this.newspaperInfo = openOptions.newspaperInfo;
        this.keepOpen = openOptions.keepOpen;
        this.useCache = openOptions.useCache;
        this.showSummary = openOptions.showSummary;
        this.allowDownload = openOptions.allowDownload;
        this.isFree = openOptions.isFree;
        this.allowPrint = openOptions.allowPrint;
        this.allowShare = openOptions.allowShare;
        this.allowAudio = openOptions.allowAudio;
        return this;
    }

    /**
     * Dismissal can fail once the window is gone; the failure is handed to Timber.e instead of
     * being thrown.
     */
    public final void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Throwable th) {
                timber.log.Timber.e(th);
            }
        }
    }

    public final void loadIssue(BaseActivity baseActivity, OrderHelper.ResultCallback resultCallback, boolean revalidate, boolean keepOpen, OrderHelper.IssueSelection issueSelection) {
        // Only a revalidating request that keeps the reader open can wait; any other call reports
        // revalidate to the callback right away.
        if (keepOpen && revalidate) {
            // The library is searched by the selection's cid and date; a null issueDate searches
            // with a null date.
            IssueItem findByIdAndDate = this.sessionProvider.get().findByIdAndDate(issueSelection.cid, issueSelection.issueDate != null ? issueSelection.issueDate.date : null);
            // A missing or fully downloaded item skips the wait and falls through to the immediate
            // callback.
            if (findByIdAndDate != null && !findByIdAndDate.isFullyDownloaded()) {
                // A stale item waits for download events without a dialog; any other item shows an
                // indeterminate dialog with CancelDownloadListener attached.
                if (!findByIdAndDate.isStale()) {
                    this.progressDialog = this.dialogFactory.get().showIndeterminateProgress(baseActivity, baseActivity.getText(R.string.dlg_processing), new CancelDownloadListener(this));
                    this.progressDialog.show();
                }
                // Events are observed on the main thread; the error handler also receives the
                // callback, the activity and the revalidate flag.
                this.loadSubscription = (io.reactivex.internal.subscribers.LambdaSubscriber) DownloadEvent.stream().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TaskCallback(this, 2), new ErrorCompletionHandler(this, resultCallback, baseActivity, revalidate));
                this.pendingCallback = resultCallback;
                this.pendingRequest = issueSelection;
                // The callback is not invoked on this path.
                return;
            }
        }
        if (resultCallback != null) {
            // A null callback means nobody is told the result.
            resultCallback.onResult(revalidate);
        }
    }

    public final void openIssue() {
        // While a deep link is still being handled, opening is postponed: BusyWaitTask runs on the
        // computation scheduler and ReleaseTask, built with this opener, runs on the main thread
        // when it completes.
        if (DeepLinkHandler.inProgress) {
            this.progressDialog = this.dialogFactory.get().showProgressDialog(this.context, this.context.getText(R.string.dlg_opening), true, null);
            this.progressDialog.show();
            io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(new ReleaseTask(this, 1));
            new io.reactivex.internal.operators.completable.CompletableFromAction(BusyWaitTask.instance).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
            this.loadingState.add(observer);
            return;
        }
        // Closes a dialog left from a deferred open or a download wait before the order starts.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        this.reader = this.readerFactory;
        String str = this.issueId;
        Date date = this.issueDate;
        Service service = this.service;
        // The selection is changed in place, so values from a previous open on the same
        // OrderHelper are overwritten field by field.
        OrderHelper.IssueSelection issueSelection = this.reader.selection;
        issueSelection.cid = str;
        // A null issueDate still produces an IssueDateInfo, wrapping null.
        issueSelection.issueDate = new IssueDateInfo(date);
        issueSelection.service = service;
        issueSelection.showSummary = this.showSummary;
        // Options land on reader fields under other names: keepOpen as awaitingAccess, useCache as
        // isLong, allowDownload as showSingleIssueAsLatest, allowPrint as isProcessing, allowShare
        // as isPremium, allowAudio as processAfterSignIn.
        this.reader.awaitingAccess = this.keepOpen;
        this.reader.isLong = this.useCache;
        this.reader.newspaperInfo = this.newspaperInfo;
        this.reader.selection.isFree = this.isFree;
        this.reader.showSingleIssueAsLatest = this.allowDownload;
        this.reader.isProcessing = this.allowPrint;
        this.reader.isPremium = this.allowShare;
        this.reader.processAfterSignIn = this.allowAudio;
        // Without a purchase the reader's accessRequest is left as it was.
        if (this.purchase != null) {
            this.reader.accessRequest = new GooglePurchase((String) this.purchase.c().get(0), this.purchase.a());
        }
        // A new listener per open routes issue and trial responses to PageNavigator with this
        // activity.
        this.reader.orderListener = new OrderHelper.OrderListener() {
            @Override // app.core.OrderHelper.OrderListener
            public final void onShowIssues(GetIssuesResponse getIssuesResponse) {
                IssueOpener.this.analytics.showIssuesFromContext(IssueOpener.this.context, getIssuesResponse);
            }

            @Override // app.core.OrderHelper.OrderListener
            public final void onShowTrial(GetIssuesResponse getIssuesResponse) {
                IssueOpener.this.analytics.showTrialDialog(PageNavigator.findRouterFragment(IssueOpener.this.context), getIssuesResponse, false);
            }
        };
        // The result callback is set before startOrder so the order can report back through the
        // adapter.
        this.reader.resultCallback = new app.core.OrderCallbackAdapter(this);
        this.reader.startOrder();
    }

    /**
     * Option bag filled by the caller before applyOptions; all flags start false.
     */
    public static final class OpenOptions {
        public boolean keepOpen;
        public boolean useCache;
        public boolean showSummary;
        public boolean allowDownload;
        public boolean allowPrint;
        public boolean allowShare;
        public boolean isFree;
        public boolean allowAudio;
        public boolean openAfterOrder;
        public boolean purchase;
        public boolean returnToMyLibrary;
        public NewspaperInfo newspaperInfo;
        /** The issue is opened at the article it was asked for from. */
        public boolean jumpToArticle;
        public boolean fromArticle;
        /** The issue is opened from a search result. */
        public boolean fromSearch;
        /** The new issue replaces the reader it is opened from instead of stacking on it. */
        public boolean replaceCurrent;
        /** The issue was picked in the reader's calendar. */
        public boolean fromCalendar;

        public OpenOptions(NewspaperInfo newspaperInfo) {
            this.newspaperInfo = null;
            this.keepOpen = false;
            this.useCache = false;
            this.showSummary = false;
            this.allowDownload = false;
            this.allowPrint = false;
            this.allowShare = false;
            this.isFree = false;
            this.allowAudio = false;
            this.newspaperInfo = newspaperInfo;
        }

        /** The names the reader screens use for openAfterOrder: open the issue once it is ordered. */
        public boolean getOpenImmediately() {
            return openAfterOrder;
        }

        public void setOpenImmediately(boolean open) {
            openAfterOrder = open;
        }

        /** The reader screens' name for allowDownload. */
        public boolean getStartDownload() {
            return allowDownload;
        }

        public void setStartDownload(boolean start) {
            allowDownload = start;
        }

        /**
         * Third and fourth aliases for openAfterOrder; setting any alias changes what all four
         * getters return.
         */
        public boolean getOpenDirectly() {
            return openAfterOrder;
        }

        public void setOpenDirectly(boolean open) {
            openAfterOrder = open;
        }

        public boolean getAutoOpen() {
            return openAfterOrder;
        }

        public void setAutoOpen(boolean open) {
            openAfterOrder = open;
        }

        /**
         * Skips the order's premium confirmation step; it travels as allowPrint, which openIssue
         * hands to the reader as isProcessing.
         */
        public boolean getSkipChecks() {
            return allowPrint;
        }

        public void setSkipChecks(boolean skip) {
            allowPrint = skip;
        }
    }
}
