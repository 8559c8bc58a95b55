/*
 * Drives one issue order. It picks the service and subscription to order through, fetches the
 * issue's access details off the main thread, and then turns the response into an opened landing
 * page, a purchase confirmation, a sign-in prompt, an alert or an error dialog. startOrder chains
 * OrderStartCallable, OrderRequestFunction and OrderResponseFunction, and the outcome reaches
 * OrderResultConsumer on the main thread. State shared by every step lives in selection (cid,
 * date, service, subscription), in inProgress, which blocks a second start and gates the closing
 * error dialog, and in disposables, which dispose() clears. Callers fill selection, for example
 * through setIssue or findServiceForOrder, before calling start.
 */
package app.core;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileTracker;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import analytics3.AnalyticsTracker;
import app.analytics.DispatchConsumer2;
import app.auth2.LoginProvider;
import app.books.ExternalSystemsManager;
import app.books.ServiceCollectionCache;
import app.catalog.Issue;
import app.catalog3.Publication;
import app.database2.IssueRepository;
import app.database2.SqlQueries;
import app.di3.AppComponent;
import app.dispatch2.ViewUpdateConsumer;
import app.dispatch2.ViewerDispatchConsumer;
import app.bus.EventBus;
import app.torrafen.DialogActionListener;
import app.torrafen.DialogButtonListener;
import app.handler.GooglePurchase;
import app.hotspot.HotspotManager;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;
import app.navigation.PageNavigator;
import sync.SyncController;
import app.remoteconfig.AppConfiguration;
import app.service2.ServerRequest;
import app.service2.SubscriptionRepository;
import app.signin.ConsumerDispatcher;
import app.ui.ErrorLogConsumer;
import app.ui.OrderResultConsumer;
import app.ui.actions.ActionsViewBuilder;
import app.ui.callbacks.ActionConsumer;

/**
 * Helper for issue ordering.
 */
public final class OrderHelper {

    /**
     * Empty marker type; this class only stores an instance of it in pendingMarker.
     */
    public interface OrderMarker {
    }

    /**
     * Supplies the "library" login provider that handleResponse uses to sign in a linked account.
     */
    public final ExternalSystemsManager libraryRepo;
    public final ServiceCollectionCache issueRepo;
    public final AnalyticsTracker analytics;
    /**
     * Lazy, so the profile tracker is only created when a dated issue reaches the default result
     * branch of handleResponse.
     */
    public final dagger.Lazy<ProfileTracker> profileProvider;

    /**
     * Searched with findIssue in the default result branch to tell whether the ordered issue is
     * recent.
     */
    public final MyLibraryCatalog navigator;
    public final IssueRepository catalog;
    public final HotspotManager subscriptions;
    public final AppConfiguration appConfig;
    /**
     * Collects every subscription this helper starts, so dispose() can stop them together. clear()
     * disposes them but keeps the container usable, so later orders can still add to it.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * The order's target, filled before start and read by every later step, including the dialogs
     * and the landing-page arguments.
     */
    public final IssueSelection selection;
    public final PageNavigator router;
    public final NotificationDialogs resultStore;
    /**
     * Host of every dialog and the source of the message strings. It is null for a helper that
     * getInstance builds, and showSignInDialog checks for that.
     */
    public Activity activity;
    /**
     * One-shot: notifyResult calls it once and then clears it, and dispose() clears it without
     * calling it.
     */
    public ResultCallback resultCallback;
    /**
     * Set by startOrder so that a second start is ignored. handleResponse clears it on the paths
     * that hand off or fail, and when it is false at the end of handleResponse the error dialog
     * appears.
     */
    public boolean inProgress;
    public boolean isShowingDialog;

    /**
     * isPremium, isPaid and isProcessing only feed the premium-confirmation flag in openIssue,
     * while isLong is copied straight into its arguments.
     */
    public boolean isPremium, isLong, isPaid, isProcessing;
    public OrderListener orderListener;
    public NewspaperInfo newspaperInfo;
    /**
     * Passed through unchanged to the landing page in openIssue.
     */
    public boolean processAfterSignIn;
    public OrderMarker pendingMarker;

    /**
     * Also lets the default result branch of handleResponse open the landing page directly when
     * accounts and the subscription flag are on.
     */
    public boolean showSingleIssueAsLatest;
    public boolean awaitingAccess;
    public GooglePurchase accessRequest;

    /** Told true when an order starts, e.g. so playback pauses while the purchase runs. */
    public ResultCallback delegates;

    /** The helper built last; it builds the helpers of later orders. */
    public static OrderHelper lastHelper;

    /**
     * Returns the helper built last, or asks the component for a new one with no activity when
     * none exists yet. The constructor then records that new helper in lastHelper.
     */
    public static OrderHelper getInstance() {
        if (lastHelper == null) {
            return AppComponent.getInstance().createActivityHelper(null);
        }
        return lastHelper;
    }

    /** A new helper for one order started from this activity. */
    public final OrderHelper newOrder(Activity activity) {
        // Each call builds a fresh helper bound to this activity, and through its constructor it
        // replaces lastHelper.
        return AppComponent.getInstance().createActivityHelper(activity);
    }

    public final ResultCallback getCallback() {
        return resultCallback;
    }

    public final void setCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public final void start() {
        startOrder();
    }

    /**
     * Stores the injected collaborators and starts with an empty selection. It registers itself as
     * lastHelper, so any helper built after it takes that slot.
     */
    public OrderHelper(Activity activity, IssueRepository catalog, HotspotManager subscriptions,
                       AppConfiguration appConfig, MyLibraryCatalog myLibraryCatalog, PageNavigator router,
                       NotificationDialogs resultStore, AnalyticsTracker analytics,
                       dagger.Lazy<ProfileTracker> profileProvider, ExternalSystemsManager libraryRepo,
                       ServiceCollectionCache issueRepo) {
        this.activity = activity;
        this.catalog = catalog;
        this.subscriptions = subscriptions;
        this.appConfig = appConfig;
        this.navigator = myLibraryCatalog;
        this.router = router;
        this.resultStore = resultStore;
        this.analytics = analytics;
        this.profileProvider = profileProvider;
        this.libraryRepo = libraryRepo;
        this.issueRepo = issueRepo;
        this.selection = new IssueSelection();
        lastHelper = this;
    }

    /**
     * Chooses the service to order a publication through and records it, with its subscription, in
     * selection. Every usable service it passes is added to accessibleServices. A service is
     * usable when content is available for it, it is visible, and it has a subscription, either
     * cached on the service or fetched. When no usable service turns up, selection keeps whatever
     * it held before.
     */
    public static void findServiceForOrder(
            Publication pub,
            Service preferredService,
            List<Service> accessibleServices,
            IssueSelection selection) {
        IssueRepository issueRepository = AppComponent.getInstance().getSubscriptions();
        String cid = pub.cid;

        // Read the services that carry this publication
        LinkedList<Service> availableServices = new LinkedList<>();
        // Each newspapers row with this cid names one service_id. Ids that the service registry
        // does not know are skipped, so the list may be shorter than the row count.
        Cursor cursor = SqlQueries.query(AppComponent.getInstance().databaseHelper.getDatabase(), "newspapers", null,
                "cid=?", new String[]{String.valueOf(cid)}, null);
        // A null cursor leaves the list empty, and then nothing below runs.
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex("service_id");
                while (cursor.moveToNext()) {
                    Service service = issueRepository.services.findById(cursor.getLong(columnIndex));
                    if (service != null) {
                        availableServices.add(service);
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even if a lookup throws.
                cursor.close();
            }
        }

        if (!availableServices.isEmpty()) {
            // Take the preferred service first if it is usable
            for (Service service : availableServices) {
                // Only the preferred service can match in this loop, and the loop stops at its
                // first usable match.
                if (service != preferredService) {
                    continue;
                } else if (!AppComponent.getInstance().getContent().isAvailable(service)) {
                    continue;
                } else if (!service.visible) {
                    continue;
                }

                // A cached subscription wins, and fetchSubscriptionStatus runs only when none is
                // cached. A null result from either source makes the service unusable.
                SubscriptionInfo subscription = service.subscription != null
                        ? service.subscription
                        : SubscriptionRepository.fetchSubscriptionStatus(service);
                if (subscription != null) {
                    accessibleServices.add(service);
                    selection.service = service;
                    selection.subscription = subscription;
                    break;
                }
            }

            if (selection.service == null) {
                // Service the user picked previously for this publication
                String userChoiceKey = "Order-PreferService-" + selection.cid;
                // A stored -1 means no saved choice, and the check below also ignores 0. The key
                // is built from selection.cid, so that field must be set for the saved choice to
                // be found.
                long userChoiceId = AppComponent.getInstance().getUser().prefs.getLong(userChoiceKey, -1L);

                Service lastAccessedService = null;
                Service nonExpiredService = null;

                for (Service service : availableServices) {
                    if (!AppComponent.getInstance().getContent().isAvailable(service)) {
                        continue;
                    } else if (!service.visible) {
                        continue;
                    }

                    SubscriptionInfo subscription = service.subscription != null
                            ? service.subscription
                            : SubscriptionRepository.fetchSubscriptionStatus(service);
                    if (subscription != null) {
                        accessibleServices.add(service);

                        // Prefer last used service
                        if (userChoiceId > 0L && userChoiceId == service.serviceId) {
                            // The saved choice takes the selection outright, even over one set
                            // earlier in this loop. Later services cannot replace it, because the
                            // other branches either do not assign or need selection.service to be
                            // null.
                            selection.service = service;
                            selection.subscription = subscription;
                        } else if (service.active) {
                            // An active service is only remembered here. With several active
                            // services, the last one seen wins.
                            lastAccessedService = service;
                        } else if (subscription.validUntil >= AppComponent.getInstance().getConfig().thresholds.maxDays && selection.service == null) {
                            // An inactive service whose validUntil reaches the configured maxDays
                            // threshold is chosen at once, but only while nothing is selected. The
                            // saved choice can still replace it later in the loop.
                            selection.service = service;
                            selection.subscription = subscription;
                        } else {
                            // Any other usable service becomes the last fallback, and the last one
                            // seen wins.
                            nonExpiredService = service;
                        }
                    }
                }

                // Fallback order when the loop chose nothing: first the active service, if the
                // device is online or its cached validUntil reaches the threshold; then the other
                // usable service; then the first entry of accessibleServices. Example: active A
                // below the threshold, inactive B below it, no saved choice and offline, so A is
                // passed over and B is chosen. These branches take the subscription cached on the
                // service, not the fetched one.
                if (selection.service == null) {
                    if (lastAccessedService != null && (NetworkUtils.isOnline() || lastAccessedService.subscription.validUntil >= AppComponent.getInstance().getConfig().thresholds.maxDays)) {
                        selection.service = lastAccessedService;
                        selection.subscription = lastAccessedService.subscription;
                    } else if (nonExpiredService != null) {
                        selection.service = nonExpiredService;
                        selection.subscription = nonExpiredService.subscription;
                    } else if (accessibleServices.size() > 0) {
                        selection.service = accessibleServices.get(0);
                        selection.subscription = accessibleServices.get(0).subscription;
                    }
                }
            }
        }
    }

    /**
     * Reads the callback into a local, calls it and then clears it, so repeated calls report
     * nothing until a new callback is set.
     */
    public final void notifyResult(boolean withoutError) {
        ResultCallback callback = this.resultCallback;
        if (callback != null) {
            callback.onResult(withoutError);
            this.resultCallback = null;
        }
    }

    /**
     * Stops every running subscription of this helper and drops the result callback without
     * calling it.
     */
    public final void dispose() {
        disposables.clear();
        if (this.resultCallback != null) {
            this.resultCallback = null;
        }
    }

    /**
     * Does nothing while an order is running or the activity is finishing. Otherwise it marks the
     * order running, tells delegates true, and builds the request chain.
     */
    public final void startOrder() {
        if (!this.inProgress && !activity.isFinishing()) {
            // Set before anything is subscribed, so a second start during the request is ignored.
            this.inProgress = true;
            if (delegates != null) {
                delegates.onResult(true);
            }

            OrderStartCallable startCallable = new OrderStartCallable(this, 0);
            io.reactivex.internal.operators.single.SingleFromCallable fromCallable = new io.reactivex.internal.operators.single.SingleFromCallable<>(startCallable);
            OrderRequestFunction requestFunction = new OrderRequestFunction(this, 0);
            // SingleFlatMap waits for the Single that the request function returns, so the
            // response function sees the server reply rather than the start value.
            io.reactivex.internal.operators.single.SingleFlatMap request = new io.reactivex.internal.operators.single.SingleFlatMap<>(fromCallable, requestFunction);
            OrderResponseFunction responseFunction = new OrderResponseFunction(this, 0);
            // Work runs on the scheduler from Schedulers.io() while the opening dialog is shown. Results
            // are delivered through AndroidSchedulers.mainThread() to OrderResultConsumer.
            io.reactivex.disposables.Disposable disposable = new io.reactivex.internal.operators.single.SingleMap<>(request, responseFunction)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .compose(new SyncController<>(this.activity, R.string.dlg_opening))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new OrderResultConsumer(this, 2));
            // Tracked, so dispose() cancels the request if the screen goes away before it
            // finishes.
            disposables.add(disposable);
        }
    }

    /**
     * Opens the invalid-subscription dialog for the behaviour string the server sent. It is built
     * without a presenter and for the selected service.
     */
    public final void showSubscriptionBehaviour(String subscriptionBehaviour) {
        ActionsViewBuilder actionsViewBuilder = new ActionsViewBuilder(this.activity);
        actionsViewBuilder.usePresenter = false;
        actionsViewBuilder.service = this.selection.service;
        actionsViewBuilder.build().showInvalidSubscriptionDialog(subscriptionBehaviour);
    }

    /**
     * Reads only the subscription config flag. It does not look at the subscription held in
     * selection.
     */
    public final boolean isSubscriptionValid() {
        return this.appConfig.subscriptionConfig.enabled;
    }

    /**
     * Handles get issues response and proceeds with appropriate action
     *
     * @param issuesResponse Issue details that contains information on how to access the issue (e.g. price or subscription information)
     */
    public final void handleResponse(GetIssuesResponse issuesResponse, ResponseException exception) {
        // A null response is handled the same way as a response without issue data.
        HashMap<String, String> issueData = issuesResponse == null ? null : issuesResponse.issueData;

        Service service = selection.service;
        // Default error text, which only some branches below replace.
        String errorMessage = activity.getString(R.string.error_ordering_issue);

        // Without issue data the order ends with the error dialog. The exception's message is
        // shown when there is an exception; otherwise the failure is logged and the default text
        // is kept.
        if (issueData == null) {
            if (exception != null) {
                errorMessage = exception.getMessage();
            } else {
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("OrderHelper");
                logger.e("Unable to retrieve issue " + selection.cid + " " + selection.issueDate);
            }
            inProgress = false;
        } else {
            // Branches that return hand control to a dialog or the landing page and skip the
            // closing error dialog. Branches that break leave inProgress false, except the default
            // branch, which leaves it as it was.
            String result = issueData.get("result");
            if (result == null) {
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("OrderHelper");
                logger.e("Unable to retrieve issue " + selection.cid + " " + selection.issueDate);
                inProgress = false;
            } else {
                switch (result) {
                    // With the subscription flag on, the issue opens at once. With a price, the
                    // user goes to the landing page when sign-in and purchase are both enabled,
                    // and to the sign-in prompt otherwise. With no price, the error dialog
                    // follows.
                    case "3":
                        if (isSubscriptionValid()) {
                            openIssueWithoutPurchase(issuesResponse);
                            return;
                        }

                        if (issueData.get("price") != null) {
                            // Cleared before the hand-off, so startOrder accepts a new order
                            // afterwards.
                            inProgress = false;
                            boolean enableSignIn = appConfig.viewSettings.signInEnabled;
                            boolean isSignUp = appConfig.purchaseSettings.purchaseEnabled;
                            if (enableSignIn && isSignUp) {
                                openIssue(issuesResponse, false);
                            } else {
                                showSignInDialog(issuesResponse);
                            }
                            return;
                        }
                        inProgress = false;
                        break;

                    case "6":
                    case "7":
                        // Device accounts always get the sign-in prompt, and for other services
                        // the request-access-result code decides.
                        if (selection.service.isDeviceAccount()) {
                            showSignInDialog(issuesResponse);
                            return;
                        }

                        String accessResult = issueData.get("request-access-result");
                        // With no access code, the failure is logged. Only a SubscriptionNotValid
                        // description with the subscription flag on still opens the issue;
                        // anything else ends in the error dialog.
                        if (accessResult == null) {
                            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                            logger.tag("OrderHelper");
                            logger.e("Unable to get request-access-result for " + selection.cid + " " + selection.issueDate);
                            inProgress = false;
                            String resultDescription = issueData.get("result-description");

                            if (isSubscriptionValid() && resultDescription != null && resultDescription.equals("SubscriptionNotValid")) {
                                openIssueWithoutPurchase(issuesResponse);
                                return;
                            }
                        } else if (accessResult.equals("102")) {
                            // Code 102 gets its own message and ends in the error dialog.
                            errorMessage = activity.getString(R.string.error_request_access_result_102);
                            inProgress = false;
                        } else {
                            // Code 202 opens the issue only with the subscription flag on.
                            // Otherwise it falls through to the generic handling below and ends in
                            // the error dialog.
                            if (accessResult.equals("202") && isSubscriptionValid()) {
                                openIssueWithoutPurchase(issuesResponse);
                                return;
                            }

                            // the result may come with a price
                            if (accessResult.equals("103")) {
                                // Code 103 with a price asks the user to confirm an archived
                                // purchase. Without a price, it ends in the error dialog with the
                                // default text.
                                if (issueData.get("price") != null) {
                                    String formattedPrice = issueData.get("price-formatted");
                                    String unformattedPrice = issueData.get("price");
                                    // When only the raw price exists, it is formatted with two
                                    // decimals in the default locale, so "4.5" becomes "4.50", or
                                    // "4,50" where the comma is the decimal mark. A raw price that
                                    // is not a number makes parseFloat throw.
                                    if (formattedPrice == null && unformattedPrice != null) {
                                        float price = Float.parseFloat(unformattedPrice);
                                        formattedPrice = String.format(Locale.getDefault(), "%.2f", price);
                                    }
                                    showConfirmPurchase(activity.getString(R.string.dlg_confirm_archived_issue_purchase, formattedPrice), issuesResponse);
                                    return;
                                }
                                inProgress = false;
                            } else {
                                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                                logger.tag("OrderHelper");
                                logger.e("Request-access-result " + accessResult + " when retrieving " + selection.cid + " " + selection.issueDate);
                                inProgress = false;
                                // The server's full description replaces the default text, and
                                // each code listed below replaces it again with its own string.
                                // Any other code keeps the description, or the default text when
                                // there is none.
                                if (issueData.containsKey("result-full-description")) {
                                    errorMessage = issueData.get("result-full-description");
                                }
                                switch (accessResult) {
                                    case "203":
                                        errorMessage = activity.getString(R.string.dlg_inactive_subscription);
                                        break;
                                    case "401":
                                        errorMessage = activity.getString(R.string.error_request_access_result_401);
                                        break;
                                    case "410":
                                        errorMessage = activity.getString(R.string.error_request_access_result_410);
                                        break;
                                    case "411":
                                        errorMessage = activity.getString(R.string.error_request_access_result_411);
                                        break;
                                    case "420":
                                        errorMessage = activity.getString(R.string.error_request_access_result_420);
                                        break;
                                    case "450":
                                        errorMessage = activity.getString(R.string.error_request_access_result_450);
                                        break;
                                    case "451":
                                        errorMessage = activity.getString(R.string.error_request_access_result_451);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        break;

                    case "10":
                        // Checked in order: a non-empty external-service-response is shown as it
                        // is; next, a non-device service whose cached subscription is not active;
                        // next, in-app products; and otherwise the sign-in prompt.
                        if (!TextUtils.isEmpty(issueData.get("external-service-response"))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(activity.getString(R.string.account_status));
                            builder.setMessage(issueData.get("external-service-response"));
                            builder.setPositiveButton(R.string.btn_ok, new AccountStatusListener(this, issuesResponse));
                            builder.show();
                        } else if (service != null && service.subscription != null && !service.isDeviceAccount() && !service.subscription.isActive()) {
                            // With accounts enabled, the subscription flag opens the issue, a
                            // formatted price asks the user to confirm a purchase, and no price
                            // shows the inactive-subscription notice.
                            if (appConfig.accounts.enabled) {
                                if (isSubscriptionValid()) {
                                    openIssueWithoutPurchase(issuesResponse);
                                } else {
                                    String priceFormatted = issueData.get("price-formatted");
                                    if (priceFormatted == null) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setTitle(activity.getString(R.string.account_status));
                                        builder.setMessage(activity.getString(R.string.dlg_inactive_subscription));
                                        builder.setPositiveButton(activity.getString(R.string.btn_ok), new ErrorOkListener(this));
                                        builder.show();
                                    } else {
                                        showConfirmPurchase(activity.getString(R.string.dlg_confirm_issue_purchase, priceFormatted), issuesResponse);
                                    }
                                }
                            } else {
                                // Without accounts, a behaviour string gets the
                                // invalid-subscription dialog. A linked account with an external
                                // id starts the library login. Otherwise the landing page opens.
                                final String subscriptionBehaviour = issueData.get("subscription-behaviour");
                                if (!TextUtils.isEmpty(subscriptionBehaviour)) {
                                    showSubscriptionBehaviour(subscriptionBehaviour);
                                } else {
                                    if (selection.linkedAccount != null &&
                                            !TextUtils.isEmpty(selection.linkedAccount.externalId)) {
                                        SubscriptionRepository.LinkedAccount linkedAccount = selection.linkedAccount;
                                        // The login runs against the default service, not the
                                        // selected one, and uses the linked account's external id.
                                        // AuthCallback receives the provider's id.
                                        LoginProvider provider = libraryRepo.getAccountAction("library");
                                        String id = provider.getId();
                                        Service currentService = Services.getDefaultService();
                                        io.reactivex.disposables.Disposable disposable = provider.startLogin(activity,
                                                currentService, true, linkedAccount.externalId, new AuthCallback(this, id));
                                        // Only a non-null disposable is tracked.
                                        if (disposable != null) {
                                            disposables.add(disposable);
                                        }
                                    } else {
                                        // The landing page is labelled with the selected
                                        // subscription's display name, or with an empty string
                                        // when no subscription is selected.
                                        issuesResponse.sourceName = selection.subscription != null
                                                ? selection.subscription.displayName
                                                : "";
                                        inProgress = false;
                                        openIssue(issuesResponse, false);
                                    }
                                }
                            }
                        } else if (!issuesResponse.iapProducts.isEmpty()) {
                            // Offers the response's in-app products on the landing page.
                            openIssue(issuesResponse, false);
                        } else {
                            showSignInDialog(issuesResponse);
                        }
                        // Every case-10 path returns here, so this case never reaches the closing
                        // error dialog.
                        return;

                    default:
                        // Any other result code, 0 included. With single-issue-as-latest set, a
                        // non-device service, accounts on and the subscription flag on, the
                        // landing page opens, and single-issue buying is blocked only when the
                        // result is 0.
                        if (showSingleIssueAsLatest && service != null && !service.isDeviceAccount() && appConfig.accounts.enabled && isSubscriptionValid()) {
                            openIssue(issuesResponse, result.equals("0"));
                            return;
                        }

                        if (selection.issueDate != null) {
                            // Key is the cid followed by the date as yyyyMMdd, so a four-character
                            // cid gives a twelve-character key, the same shape that setIssue
                            // splits.
                            String issueKey = selection.cid + new SimpleDateFormat("yyyyMMdd", Locale.US).format(selection.issueDate.date);
                            ProfileTracker profileTracker = profileProvider.get();
                            Issue profileIssue = new Issue(issueKey, "");
                            io.reactivex.Observable profileUpdate = profileTracker.issueProfiles(profileIssue);
                            // Not added to disposables, so dispose() does not stop this profile
                            // update. Its errors go to ErrorLogConsumer.
                            profileUpdate.subscribe(new ConsumerDispatcher(profileIssue, 1), new ErrorLogConsumer(1));
                        }

                        String alertText = "";

                        // Look for a pending server alert
                        boolean hasAlert = false;
                        // Scanned under the list's lock first, so the copy below is only made when
                        // an alert is waiting.
                        synchronized (ServerRequest.pendingCommands) {
                            for (Object pending : ServerRequest.pendingCommands) {
                                if (((ServerRequest.Command) pending).type.equals(ServerRequest.Command.CommandType.Alert)) {
                                    hasAlert = true;
                                    break;
                                }
                            }
                        }

                        boolean showAlertDialog = false;
                        if (hasAlert) {
                            ArrayList<ServerRequest.Command> pendingCommands;
                            synchronized (ServerRequest.pendingCommands) {
                                // Copied under the lock, so the loop can remove an entry from the
                                // shared list without iterating that list.
                                pendingCommands = new ArrayList<>(ServerRequest.pendingCommands);
                            }
                            for (ServerRequest.Command command : pendingCommands) {
                                // show only one alert
                                if (ServerRequest.Command.CommandType.Alert.equals(command.type)) {
                                    // Only the first alert is consumed, and it leaves the shared
                                    // queue even when the activity is finishing. In that case its
                                    // text is dropped, no dialog shows, and notifyResult is not
                                    // called either.
                                    if (!activity.isFinishing()) {
                                        alertText = command.data;
                                    }
                                    synchronized (ServerRequest.pendingCommands) {
                                        ServerRequest.pendingCommands.remove(command);
                                    }
                                    showAlertDialog = true;
                                    break;
                                }
                            }
                        }

                        IssueItem issue = null;
                        if (selection.issueDate != null) {
                            issue = navigator.findIssue(selection.cid, selection.issueDate.date);
                        }
                        // For a recent issue on a service that is not offline, when the config
                        // limits publications, a notice with the issue's publication time is added
                        // after any alert text, separated by a blank line.
                        if (issue != null && issue.isRecent() && !selection.service.offline && AppComponent.getInstance().getConfig().publications.limitedPublications) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.US);
                            if (alertText != null && !alertText.isEmpty()) {
                                alertText = alertText + "\n\n";
                            }
                            alertText += String.format(activity.getString(R.string.limited_publications_dialog_message), dateFormat.format(issue.publicationDate));
                            showAlertDialog = true;
                        }

                        // The dialog needs both the flag and non-empty text. Its cancel goes to
                        // DialogCancelListener and its OK goes to AlertOkListener.
                        if (showAlertDialog && (alertText != null && !alertText.isEmpty())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                                    R.style.Theme_Pressreader_Info_Dialog_Alert);
                            builder.setMessage(alertText);
                            builder.setCancelable(true);
                            builder.setOnCancelListener(new DialogCancelListener(this));
                            builder.setPositiveButton(activity.getString(R.string.btn_ok), new AlertOkListener(this));
                            builder.show();
                        }

                        if (!showAlertDialog) {
                            // With no dialog shown, the order is reported as successful at once.
                            notifyResult(true);
                        }
                        break;
                }
            }
        }

        // Shared ending for the no-data path and for branches that broke out of the switch. It
        // shows only when inProgress is false and the activity is still alive.
        if (!inProgress && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.error_dialog_title));
            builder.setMessage(errorMessage);
            builder.setPositiveButton(activity.getString(R.string.btn_ok), new DialogButtonListener(this, 1));
            builder.show();
        }
    }

    public final void loadIssue() {
        // Loads the issue bundle on the io scheduler. ViewerDispatchConsumer sees it first, still
        // on that thread, and then DispatchConsumer2 or, on error, ActionConsumer receives the
        // outcome on the main thread. SyncController is given the opening text.
        disposables.add(
                io.reactivex.Single.fromCallable(new IssueBundleLoader(this, 0))
                        .doOnSuccess(new ViewerDispatchConsumer(this, 2))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(new SyncController<>(this.activity, R.string.dlg_opening))
                        .subscribe(new DispatchConsumer2(this, 2), new ActionConsumer(this, 4))
        );
    }

    /**
     * Splits an issue code into a four-character cid and a yyyyMMdd date taken from positions 4 to
     * 12. Anything after the date is ignored. A code shorter than 12 characters throws from
     * substring, and a date prefix that will not parse becomes IllegalArgumentException. Returns
     * this, so calls can be chained.
     */
    public final OrderHelper setIssue(String cid, Service service) {
        Date issueDate = null;
        try {
            issueDate = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(cid.substring(4, 12));
        } catch (ParseException e) {
            timber.log.Timber.e(e);
            throw new IllegalArgumentException("Invalid issue format");
        }
        selection.cid = cid.substring(0, 4);
        selection.issueDate = new IssueDateInfo(issueDate);
        selection.service = service;
        return this;
    }

    // sign in dialog
    public final void showSignInDialog(final GetIssuesResponse response) {
        // Does nothing without a live activity.
        if (this.activity != null) {
            if (!this.activity.isFinishing()) {
                // When accounts are off, or purchase and the subscription flag are on with no
                // configured subscription services, the order stops here. If sign-in is enabled,
                // the landing page opens instead of the prompt; otherwise the prompt is still
                // shown.
                if (!this.appConfig.accounts.enabled || (
                        this.appConfig.purchaseSettings.purchaseEnabled &&
                                this.isSubscriptionValid() &&
                                this.appConfig.subscriptionConfig.services.isEmpty())) {
                    this.inProgress = false;
                    if (this.appConfig.viewSettings.signInEnabled) {
                        this.openIssue(response, false);
                        return;
                    }
                }

                // One flag object is handed to each listener of this dialog.
                final ClickFlag<Boolean> isDialogDismissed = new ClickFlag<>(Boolean.FALSE);
                String edition = this.activity.getString(R.string.smart_edition_name);
                // When the edition name string is empty, the selected service's title is used;
                // without a service the name stays empty.
                if (edition.isEmpty()) {
                    if (this.selection.service != null) {
                        edition = this.selection.service.getTitle();
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(this.activity.getString(R.string.account_status));
                Spanned signIn = Html.fromHtml(this.activity.getString(R.string.authorization_text, edition));
                builder.setMessage(signIn);
                builder.setCancelable(true);
                builder.setOnCancelListener(new DismissOnCancelListener(this, isDialogDismissed));
                // Buttons: with sign-in, Sign in plus Sign up unless hidden; with install enabled,
                // only Cancel; otherwise Install full version and Cancel.
                if (this.appConfig.viewSettings.signInEnabled) {
                    builder.setPositiveButton(R.string.sing_in, new SignInListener(this, isDialogDismissed, response));
                    if (!this.appConfig.purchaseSettings.hideSignUp) {
                        builder.setNegativeButton(R.string.sign_up, new SignUpListener(this, isDialogDismissed, response));
                    }
                } else if (this.appConfig.viewSettings.installEnabled) {
                    builder.setNegativeButton(R.string.btn_cancel, new OkDismissListener(this, isDialogDismissed));
                } else {
                    builder.setPositiveButton(R.string.install_fullversion, new DialogActionListener(this, 1));
                    builder.setNegativeButton(R.string.btn_cancel, new CancelListener(this, isDialogDismissed, 0));
                }

                // Checked again just before showing, since the builder work above runs in between.
                if (!this.activity.isFinishing()) {
                    builder.show();
                }
            }
        }
    }

    public final void showConfirmPurchase(String description, GetIssuesResponse response) {
        // Without a selected service, or with a device account, it falls back to the sign-in
        // prompt. Otherwise a non-cancelable dialog leaves only Confirm or Cancel.
        if (this.selection.service == null || this.selection.service.isDeviceAccount()) {
            this.showSignInDialog(response);
        } else {
            final ClickFlag<Boolean> isDialogDismissed = new ClickFlag<>(false);
            if (!this.activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(this.activity.getString(R.string.confirmation));
                builder.setMessage(description);
                builder.setCancelable(false);
                builder.setPositiveButton(this.activity.getString(R.string.btn_confirm), new LogGatherClickListener(this, isDialogDismissed, 0));
                builder.setNegativeButton(this.activity.getString(R.string.btn_cancel), new CancelDismissListener(this, isDialogDismissed));
                builder.show();
            }
        }
    }

    public final void openIssue(GetIssuesResponse response, Boolean shouldSignIn) {
        // Each call adds another bus subscription for OrderTarget events, delivered to
        // ViewUpdateConsumer on the main thread and tracked in disposables.
        disposables.add(
                EventBus.instance
                        .ofType(OrderTarget.class)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ViewUpdateConsumer(this, 3))
        );

        Bundle args = new Bundle();
        args.putParcelable("get_issues_result", response);
        args.putBoolean("is_long", this.isLong);
        args.putParcelable("newspaper_info", this.newspaperInfo);
        args.putBoolean("process_after_sign_in", this.processAfterSignIn);
        args.putBoolean("show_single_issue_as_latest", this.showSingleIssueAsLatest);
        // shouldSignIn is stored under the not_allow_buying_single_issue key.
        args.putBoolean("not_allow_buying_single_issue", shouldSignIn);
        // Confirmation is asked only when none of isProcessing, isPaid and isPremium is set and
        // accounts are off, so, for example, a premium user never gets it.
        boolean confirmation = !this.isProcessing && !this.isPaid && !this.isPremium && !this.appConfig.accounts.enabled;
        args.putBoolean("PaymentViewModelPremiumConfirmationKey", confirmation);

        // Opened from the topmost router fragment of the current activity.
        this.router.openPremiumLanding(PageNavigator.findTopRouterFragment(activity), args);
    }

    public final void openIssueWithoutPurchase(GetIssuesResponse issuesResponse) {
        // Same as openIssue, with single-issue buying left allowed.
        openIssue(issuesResponse, false);
    }

    /**
     * Event type that the bus subscription in openIssue listens for, pairing a service with an
     * issue code.
     */
    public static final class OrderTarget {
        public String issueCode;
        public Service service;

        public OrderTarget(Service service, String issueCode) {
            this.issueCode = issueCode;
            this.service = service;
        }
    }

    public interface OrderListener {
        void onShowIssues(GetIssuesResponse issuesResponse);

        void onShowTrial(GetIssuesResponse issuesResponse);
    }

    /**
     * onOrderResult just forwards to onResult unless an implementation overrides it.
     */
    public interface ResultCallback {
        void onResult(boolean success);

        default void onOrderResult(boolean success) {
            onResult(success);
        }
    }

    public interface AuthorizationListener {
        void onAuthorizationRequired(String message);
    }

    /**
     * Mutable state of one order. Result extends it with the choices made on the order screen.
     */
    public static class IssueSelection {
        public String cid;
        public boolean isSmart;
        public IssueDateInfo issueDate;
        public Service service;
        public SubscriptionInfo subscription;
        public boolean isArchived;
        public boolean isPending;
        public SubscriptionRepository.LinkedAccount linkedAccount;
        public boolean includeSupplements;
        public boolean skipMessageQueue;
        /** Set by the screens that open the issue; the order itself does not read them. */
        public boolean isDownloaded;
        public boolean showSummary;
        public boolean isFree;
        /** Whether the title is subscribed (auto-download of new issues) on the order screen. */
        public boolean selected;
        /** Whether the issue is opened with premium access. */
        public boolean premium;
        /** The publication of the issue; set by the screens that open it. */
        public Publication product;
    }

    /**
     * The issue chosen on the order screen and the options picked for it: the cid, the service and
     * its subscription (paymentInfo) of the selection, the date, auto-download (syncEnabled) and
     * supplements (notifications).
     */
    public static final class Result extends IssueSelection {
        /**
         * Kept apart from the inherited issueDate.
         */
        public IssueDateInfo selectedDate;
        public boolean syncEnabled;
        public boolean notifications;

        public boolean getAutoDownload() {
            return syncEnabled;
        }

        public void setAutoDownload(boolean autoDownload) {
            this.syncEnabled = autoDownload;
        }

        public boolean getWithSupplements() {
            return notifications;
        }

        public void setWithSupplements(boolean withSupplements) {
            this.notifications = withSupplements;
        }

        public SubscriptionInfo getPaymentInfo() {
            return subscription;
        }

        public void setPaymentInfo(SubscriptionInfo paymentInfo) {
            this.subscription = paymentInfo;
        }
    }

}
