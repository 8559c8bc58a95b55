/*
 * Drives the payment screen: view events come in through handleAction and leave as effects. Each
 * effect is a PaymentActionState holding the next action, such as starting an order, opening
 * confirmation, opening the account screen, resetting or finishing, or else a LoadingState. The
 * PaymentState in the action flow supplies the payment data, from which getIssuesResponse,
 * getFirstSubscriptionItem and getIssueInfo read the issues response and plans. The int state
 * records which event ran last and later picks the confirmation type in openPremiumConfirmation,
 * which the purchase callbacks in this package call once billing completes.
 */
package app.payment2;

import app.handler.BillingService;

import app.catalog3.Publication;

import app.core.OrderHelper;
import app.core.ResourceReader;
import app.core.ServiceRepository;

import logging.Logger;

import app.marker.BaseViewModel;
import app.marker.Marker;
import app.marker.ViewEvent;

import app.offers.OfferMapper;

import app.payment3.PaymentAction;
import app.payment3.PaymentData;

import app.pricing.Offer;
import app.pricing.SubscriptionOffer;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;

import app.purchase.PurchaseRequester;

import app.database2.IssueRepository;

import app.bus.EventBus;

import app.service2.TrialEligibilityRepository;

import app.subscription.IssuesLoader;
import app.subscription.SubscriptionRepository;
import app.subscription.UserProfileRepository;

import analytics3.CompositeAnalyticsTracker;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.registration.Subscription;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentViewModel extends BaseViewModel {
    public final BillingService billingService;
    public final CompositeAnalyticsTracker analyticsTracker;
    public final ServiceRepository serviceManager;
    public final IssueRepository newspaperDbAdapter;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Taken from the first offer by Refresh and Restore; null when there are no plans or the first
     * offer is not a SubscriptionOffer.
     */
    public Subscription subscription;
    /**
     * Checked by openPremiumConfirmation; the constructor sets it true.
     */
    public boolean initialized;
    /**
     * Starts at 0; set to 2 by Refresh and Restore and to 3 by Resume, then mapped to a
     * confirmation type in openPremiumConfirmation.
     */
    public int state;
    /** The state flow, under the name the stream handlers outside this package use. */
    public final kotlinx.coroutines.flow.MutableStateFlow stateData = this.stateFlow;

    public PaymentViewModel(IssuesLoader issueRepository, SubscriptionRepository subscriptionsRepository,
               UserProfileRepository userProfileRepository, BillingService billingService,
               TrialEligibilityRepository trialEligibilityService, AppConfiguration appConfiguration,
               PurchaseRequester inAppDataSource, ResourceReader resourcesManager,
               CompositeAnalyticsTracker analyticsTracker, ServiceRepository serviceManager,
               AppPreferences userSettings, IssueRepository newspaperDbAdapter) {
        Intrinsics.checkNotNullParameter(issueRepository, "issueRepository");
        Intrinsics.checkNotNullParameter(subscriptionsRepository, "subscriptionsRepository");
        Intrinsics.checkNotNullParameter(userProfileRepository, "userProfileRepository");
        Intrinsics.checkNotNullParameter(billingService, "billingService");
        Intrinsics.checkNotNullParameter(trialEligibilityService, "trialEligibilityService");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        Intrinsics.checkNotNullParameter(inAppDataSource, "inAppDataSource");
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        Intrinsics.checkNotNullParameter(analyticsTracker, "analyticsTracker");
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        Intrinsics.checkNotNullParameter(userSettings, "userSettings");
        Intrinsics.checkNotNullParameter(newspaperDbAdapter, "newspaperDbAdapter");
        this.billingService = billingService;
        this.analyticsTracker = analyticsTracker;
        this.serviceManager = serviceManager;
        this.newspaperDbAdapter = newspaperDbAdapter;
        // Cleared in onCleared before the billing service is released.
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        this.initialized = true;
    }

    /**
     * Packs the issue details into a Bundle for the confirmation screen, sends an OpenScreen
     * effect, then finishes through finishWithConfirmation.
     */
    public static final void openPremiumConfirmation(PaymentViewModel viewModel) {
        Objects.requireNonNull(viewModel);
        NewspaperInfo info = null;
        if (!viewModel.initialized) {
            Intrinsics.throwUninitializedPropertyAccessException("_getIssueResponse");
            throw null;
        }
        Bundle bundle = new Bundle();
        int state = viewModel.state;
        int confirmationType = 0;
        // Maps state to the fragment type: 3 or 5 give 2, 4, 7 or 8 give 1, and any other value
        // keeps 0. After ResumeEvent the state is 3, so the type is 2; after Refresh it is 2, so
        // the type is 0.
        if (state != 3) {
            if (state != 4) {
                if (state == 5) {
                    confirmationType = 2;
                } else if (state == 7 || state == 8) {
                    confirmationType = 1;
                }
            } else {
                confirmationType = 1;
            }
        } else {
            confirmationType = 2;
        }
        bundle.putInt("PremiumConfirmationFragmentType", confirmationType);
        // Each getIssuesResponse call reads the current flow value again and throws if the payment
        // data or its response is missing.
        bundle.putBoolean("INCLUDE_SUPPLEMENTS", viewModel.getIssuesResponse().showIssues);
        bundle.putBoolean("SKIP_DOWNLOAD", viewModel.getIssuesResponse().cached);
        // NewspaperInfo is built only when both cid and issue date exist; otherwise null is put
        // under NEWSPAPER_INFO.
        if (viewModel.getIssuesResponse().getCid() != null && viewModel.getIssuesResponse().getIssueDate() != null) {
            info = new NewspaperInfo();
            info.cid = viewModel.getIssuesResponse().getCid();
            info.issueDate = viewModel.getIssuesResponse().getIssueDate();
            Service service = viewModel.getIssuesResponse().service;
            info.serviceName = service != null ? service.getName() : null;
        }
        bundle.putParcelable("NEWSPAPER_INFO", info);
        bundle.putInt("ISSUE_SCHEDULE_KEY", -1);
        // The OpenScreen effect is set before finishWithConfirmation sends Finish, so the view
        // receives them in that order.
        PaymentAction.OpenScreen openScreen = new PaymentAction.OpenScreen(PaymentAction.Screen.Confirmation, bundle, -1);
        viewModel.setEffect(new PaymentActionState(openScreen));
        viewModel.finishWithConfirmation();
    }

    @Override
    public final Marker createInitialState() {
        // Starts with payment data Loading and the other three parts null, so getIssuesResponse
        // throws until a state with data is posted.
        return new PaymentState(new app.core.Result.Loading<>(), null, null, null);
    }

    /** Posts a new payment state, for the stream handlers outside this package. */
    public final void updateState(PaymentState state) {
        setState(state);
    }

    /** Sends the loading effect, for the stream handlers outside this package. */
    public final void setLoadingState(LoadingState loadingState) {
        setEffect(loadingState);
    }

    @Override
    public final void onCleared() {
        // Pending Rx work is disposed before the billing connection is released.
        this.disposables.clear();
        this.billingService.release();
    }

    @Override
    public final void handleAction(ViewEvent viewEvent) {
        boolean z = false;
        PaymentEvent event = (PaymentEvent) viewEvent;
        Intrinsics.checkNotNullParameter(event, "event");
        // Events are matched against the singletons in this order; an event that matches none is
        // ignored.
        if (Intrinsics.areEqual(event, PaymentEvent.StartEvent.INSTANCE)) {
            // An order starts only when the response has both a cid and an issue date; otherwise
            // the screen finishes at once.
            if (getIssuesResponse().getCid() != null && getIssuesResponse().getIssueDate() != null) {
                z = true;
            }
            if (z) {
                Logger.Companion.log("Payment", "order item=null");
                // PurchaseCompleteCallback receives the billing outcome and, on true, leads to
                // openPremiumConfirmation.
                PaymentAction.StartOrder startOrder = new PaymentAction.StartOrder(getIssuesResponse(), null, new PurchaseCompleteCallback(this));
                setEffect(new PaymentActionState(startOrder));
            } else {
                setEffect(new PaymentActionState(new PaymentAction.Finish(-1)));
            }
            // App open is tracked for Start whichever branch ran.
            this.analyticsTracker.trackAppOpen();
        } else if (Intrinsics.areEqual(event, PaymentEvent.RefreshEvent.INSTANCE)) {
            Offer offer = getFirstSubscriptionItem();
            SubscriptionOffer subscriptionOffer = null;
            if (offer instanceof SubscriptionOffer) {
                subscriptionOffer = (SubscriptionOffer) offer;
            }
            // Refresh takes the first offer's subscription, sets state 2 and opens the payment
            // confirmation with it.
            this.subscription = subscriptionOffer != null ? subscriptionOffer.subscription : null;
            this.state = 2;
            sendPurchaseAction();
            this.analyticsTracker.trackPurchase(OfferMapper.toTrackingItem(getFirstSubscriptionItem()), getIssueInfo());
        } else if (Intrinsics.areEqual(event, PaymentEvent.ResumeEvent.INSTANCE)) {
            this.state = 3;
            // Confirmation opens only for a registered user; otherwise ensureAuthorized has
            // already sent the account-screen effect.
            if (ensureAuthorized()) {
                PaymentAction.OpenPaymentConfirmation confirmation = new PaymentAction.OpenPaymentConfirmation(null, null, null, getIssuesResponse().service, getIssuesResponse());
                setEffect(new PaymentActionState(confirmation));
            }
            CompositeAnalyticsTracker tracker = this.analyticsTracker;
            // Tracking here maps the issues response rather than the first offer; missing payment
            // data passes null to the mapper.
            PaymentData paymentData = ((PaymentState) getActionFlow().getValue()).getPaymentData().getData();
            tracker.trackPurchase(OfferMapper.toTrackingItem(paymentData != null ? paymentData.issuesResponse : null), getIssueInfo());
        } else if (Intrinsics.areEqual(event, PaymentEvent.AuthorizeEvent.INSTANCE)) {
            Bundle bundle = new Bundle();
            // Uses the same return flag and request code as ensureAuthorized, but without the
            // get_issues_result entry.
            bundle.putBoolean("return_to_payment", true);
            PaymentAction.OpenScreen openScreen = new PaymentAction.OpenScreen(PaymentAction.Screen.AuthorizeAccount, bundle, 2002);
            setEffect(new PaymentActionState(openScreen));
        } else if (Intrinsics.areEqual(event, PaymentEvent.RestoreEvent.INSTANCE)) {
            Offer offer = getFirstSubscriptionItem();
            SubscriptionOffer subscriptionOffer = null;
            if (offer instanceof SubscriptionOffer) {
                subscriptionOffer = (SubscriptionOffer) offer;
            }
            this.subscription = subscriptionOffer != null ? subscriptionOffer.subscription : null;
            this.state = 2;
            if (ensureAuthorized()) {
                Offer firstOffer = getFirstSubscriptionItem();
                // A promo first offer sends Reset instead of a purchase; with no offers,
                // sendPurchaseAction runs with a null subscription.
                if (firstOffer != null && firstOffer.isPromo()) {
                    setEffect(new PaymentActionState(PaymentAction.Reset.INSTANCE));
                } else {
                    sendPurchaseAction();
                }
            }
            this.analyticsTracker.trackPurchase(OfferMapper.toTrackingItem(getFirstSubscriptionItem()), getIssueInfo());
        }
    }

    public final void sendPurchaseAction() {
        // Reads the subscription field, so Refresh and Restore set it before calling; the
        // confirmation gets the response's service but no response object.
        PaymentAction.OpenPaymentConfirmation confirmation = new PaymentAction.OpenPaymentConfirmation(this.subscription, null, null, getIssuesResponse().service, null);
        setEffect(new PaymentActionState(confirmation));
    }

    /**
     * Returns true for a registered user; otherwise it sends the account-screen effect carrying
     * the issues response and returns false, and callers act only on true.
     */
    public final boolean ensureAuthorized() {
        Service responseService = getIssuesResponse().service;
        // A service found by name in the repository wins over the one in the response, which is
        // the fallback when the lookup yields null; with no service at all, the user counts as not
        // registered.
        Service service = responseService != null ? this.serviceManager.getService(responseService.getName()) : null;
        if (service == null) {
            service = responseService;
        }
        if (service != null && service.isRegisteredUser()) {
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("return_to_payment", true);
        bundle.putParcelable("get_issues_result", getIssuesResponse());
        PaymentAction.Screen screen = PaymentAction.Screen.AuthorizeAccount;
        PaymentAction.OpenScreen openScreen = new PaymentAction.OpenScreen(screen, bundle, 2002);
        setEffect(new PaymentActionState(openScreen));
        return false;
    }

    public final GetIssuesResponse getIssuesResponse() {
        GetIssuesResponse getIssuesResponse;
        // Reads the latest state on each call and throws when the payment data or its issues
        // response is null, so callers need a state holding loaded data.
        PaymentData paymentData = ((PaymentState) getActionFlow().getValue()).getPaymentData().getData();
        if (paymentData != null && (getIssuesResponse = paymentData.issuesResponse) != null) {
            return getIssuesResponse;
        }
        Intrinsics.throwUninitializedPropertyAccessException("_getIssueResponse");
        throw null;
    }

    public final Publication getIssueInfo() {
        String cid;
        GetIssuesResponse getIssuesResponse;
        PaymentData paymentData = ((PaymentState) getActionFlow().getValue()).getPaymentData().getData();
        // Unlike getIssuesResponse, missing data yields null here instead of throwing.
        if (paymentData == null || (getIssuesResponse = paymentData.issuesResponse) == null) {
            cid = null;
        } else {
            cid = getIssuesResponse.getCid();
        }
        if (cid != null) {
            // Looks the cid up in the local issue repository, with null as the first argument.
            return newspaperDbAdapter.getPublication(null, cid);
        }
        return null;
    }

    public final Offer getFirstSubscriptionItem() {
        List<Offer> plans;
        PaymentData paymentData = ((PaymentState) getActionFlow().getValue()).getPaymentData().getData();
        if (paymentData == null || (plans = paymentData.plans) == null) {
            return null;
        }
        // An empty plan list is treated like a missing one, giving null instead of an index error.
        if (!(!plans.isEmpty())) {
            plans = null;
        }
        if (plans != null) {
            return plans.get(0);
        }
        return null;
    }

    public final void finishWithConfirmation() {
        // The order target event is posted on the bus before Finish is sent.
        EventBus.INSTANCE.post(new OrderHelper.OrderTarget(getIssuesResponse().service, getIssuesResponse().getCid()));
        PaymentAction.Finish finish = new PaymentAction.Finish(-1);
        setEffect(new PaymentActionState(finish));
    }
}
