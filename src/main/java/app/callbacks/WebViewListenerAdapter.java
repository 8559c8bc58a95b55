/*
 * Acts as one adapter for five callback interfaces, and each callback casts the target to a
 * different type. Its main job is subscribe, which resolves issue access for an
 * IssueOrderViewModel's current order. It builds a tagged "get-issues" request body, sends it
 * through ServiceClient, maps the reply with DataMapper and blocks until the result arrives, then
 * emits that result. Without an online service or a selected issue date, it emits an
 * IssueAccessStatus of false with an empty product list and sends no request.
 */
package app.callbacks;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import app.ads.AdvertisingIdProvider;

import android.content.Context;


import bo.app.h4_2;
import bo.app.p1_2;

import io.reactivex.functions.Function3;

import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.appboy.ui.inappmessage.listeners.IWebViewClientStateListener;
import com.google.gson.JsonArray;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.iap.IapProduct;

import app.core.OrderHelper;

import com.google.android.gms.tasks.OnSuccessListener;

import app.feed2.CachedFeedProvider;

import app.subscription.IssuesLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import io.reactivex.internal.operators.single.SingleMap;

import app.netservice.ServiceClient;

import app.home2.IssueOrderViewModel;

import app.issue.access.IssueAccessStatus;

import app.purchase.PurchaseConfig;

import app.dq.model.DqActivation;
import app.dq.model.DqRequest;

import app.auth.DataMapper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public final class WebViewListenerAdapter implements OnSuccessListener, IWebViewClientStateListener, SynchronizationGuard.CriticalSection, Function3, io.reactivex.SingleOnSubscribe {
    public final Object target;

    public WebViewListenerAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        IssueOrderViewModel viewModel = (IssueOrderViewModel) target;
        OrderHelper.Result result = viewModel.orderModel.mResult;
        Service service = result.service;
        // A missing or offline service goes straight to the fallback status without any network
        // call.
        if (service != null && !service.offline) {
            IssuesLoader loader = viewModel.issuesLoader;
            String cid = result.cid;
            OrderHelper.Result currentResult = viewModel.orderModel.mResult;
            Date issueDate = currentResult.selectedDate.date;
            Service orderService = currentResult.service;
            Single single;
            // With no selected date there is nothing to query, so the same empty status is
            // produced locally.
            if (issueDate == null) {
                ArrayList<IapProduct> list = new ArrayList<>();
                single = Single.just(new IssueAccessStatus(false, list));
            } else {
                PurchaseConfig purchaseConfig = loader.purchaseConfig;
                StringBuilder requestBody = new StringBuilder();
                StringBuilder cidPart = new StringBuilder().append("<CID>").append(cid).append("</CID><issueDate>");
                Locale locale = Locale.US;
                // The body reads
                // <CID>cid</CID><issueDate>yyyy-MM-dd</issueDate><emulate>1</emulate>. Formatting
                // with Locale.US keeps the date digits ASCII whatever the device locale is.
                requestBody.append(cidPart.append(new SimpleDateFormat("yyyy-MM-dd", locale).format(issueDate))
                        .append("</issueDate><emulate>1</emulate>").toString());
                // The google-store flag is added only when billing is not handled by an external
                // store.
                if (!purchaseConfig.config.billing.externalStore) {
                    requestBody.append("<google-store>1</google-store>");
                }
                // Device identifiers are only sent when the service allows it
                if (orderService.isPressDisplay()) {
                    requestBody.append(new StringBuilder("<advertising-id>").append(purchaseConfig.deviceInfo.advertisingId)
                            .append("</advertising-id>").toString());
                    requestBody.append("<vendor-id>" + purchaseConfig.deviceInfo.vendorId + "</vendor-id>");
                    Context context = purchaseConfig.context;
                    AdvertisingIdProvider idProvider = new AdvertisingIdProvider(context);
                    // The force-update flag is added only when the provider asks for it, and
                    // markForceUpdated is called in the same step it is sent.
                    if (idProvider.needsForceUpdate()) {
                        requestBody.append("<force-update-ids>1</force-update-ids>");
                        idProvider.markForceUpdated();
                    }
                }
                DqActivation activation = orderService.getActivation();
                String body = requestBody.toString();
                DqRequest request = new DqRequest(activation, "get-issues", body);
                Single response = ServiceClient.sendRequest(purchaseConfig.client, request);
                DataMapper mapper = new DataMapper(loader, 3);
                // The mapper turns the raw reply into the status, and observeOn moves delivery of
                // that result to the io scheduler.
                single = new SingleMap<>(response, mapper).observeOn(io.reactivex.schedulers.Schedulers.io());
            }
            // blockingGet holds the subscribing thread until the reply is mapped. An error it
            // rethrows leaves subscribe, and Single.create passes it to the subscriber as an
            // error.
            Object status = single.blockingGet();
            emitter.onSuccess(status);
        } else {
            ArrayList<IapProduct> list = new ArrayList<>();
            IssueAccessStatus status = new IssueAccessStatus(false, list);
            emitter.onSuccess(status);
        }
    }

    @Override
    public final Object apply(Object o, Object o1, Object o2) {
        CachedFeedProvider provider = (CachedFeedProvider) target;
        JsonArray array = (JsonArray) o;
        Integer first = (Integer) o1;
        Integer second = (Integer) o2;
        provider.notifyCallback(array, first, second);
        // Function3 must return a value, so Kotlin's Unit is returned after the provider is
        // notified with the array and the two integers.
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object execute() {
        // Runs as the guarded critical section and returns whatever the event store's cleanUp
        // returns.
        return ((com.google.android.datatransport.runtime.scheduling.persistence.EventStore) target).cleanUp();
    }

    @Override
    public final void onPageFinished() {
        // Page-finished events from the in-app message web view are forwarded to
        // AppboyInAppMessageManager.b with the target.
        AppboyInAppMessageManager.b((AppboyInAppMessageManager) target);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The success value is passed on as Void together with the target cast to p1_2.
        h4_2.a((p1_2) target, (Void) obj);
    }
}
