/*
 * One class that serves three RxJava roles, each tied to a different owner type. accept, a Single
 * subscriber, expects a SplashViewModel; apply expects a PaymentViewModel; test expects a
 * BundlePaymentOptions. Calling a method whose owner type does not match fails with a
 * ClassCastException. accept turns subscription info into a SubscriptionState, apply combines a
 * subscription and a trial check into PremiumProductInfo, and test filters network events.
 */
package splash;

import app.bundles.TimedText;
import app.catalog4.BundleViewModel;
import app.core.SubscriptionInfo;
import events.NetworkEvent;
import app.handler.BillingService;
import app.handler.SkuInfoNonEmptyPredicate;
import app.payment3.PaymentViewModel;
import app.pricing.PremiumProductInfo;
import app.util.Collections2;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;

import java.util.Date;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class TrialEligibilityCombiner implements io.reactivex.functions.BiConsumer, io.reactivex.functions.Predicate, io.reactivex.functions.BiFunction {
    public final Object owner;

    public TrialEligibilityCombiner(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        long millisLeft;
        SplashViewModel splashViewModel = (SplashViewModel) this.owner;
        SubscriptionInfo subscriptionInfo = (SubscriptionInfo) obj;
        Throwable throwable = (Throwable) obj2;
        Intrinsics.checkNotNullParameter(splashViewModel, "this$0");
        // time left until the timed text's moment, or until the trial end
        if (subscriptionInfo.hasTimedText()) {
            // Only the first timed text is used. Its timestamp becomes a Date, so the same
            // millisUntil call serves both branches.
            TimedText timedText = CollectionsKt.first(subscriptionInfo.getTimedText());
            millisLeft = subscriptionInfo.millisUntil(new Date(timedText.timestamp));
        } else {
            millisLeft = subscriptionInfo.millisUntil(subscriptionInfo.getTrialEnd());
        }
        // The first flag is eligibility, and the second value is the milliseconds computed above.
        splashViewModel.splashState.setValue(new SplashState.SubscriptionState(subscriptionInfo.isEligible(), millisLeft, !subscriptionInfo.hasTimedText() || !subscriptionInfo.canSubscribe()));
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        Boolean hasDetails;
        PaymentViewModel paymentViewModel = (PaymentViewModel) this.owner;
        SubscriptionInfo subscriptionInfo = (SubscriptionInfo) obj;
        TrialEligibilityResponse trialEligibilityResponse = (TrialEligibilityResponse) obj2;
        Intrinsics.checkNotNullParameter(paymentViewModel, "this$0");
        Intrinsics.checkNotNullParameter(subscriptionInfo, "userSubscription");
        Intrinsics.checkNotNullParameter(trialEligibilityResponse, "trial");
        String productId = subscriptionInfo.premiumProductId;
        String availableProductId = null;
        if (productId != null) {
            BillingService billingService = paymentViewModel.billingService;
            Objects.requireNonNull(billingService);
            // Blocks the calling thread until the billing query answers, then maps that answer to
            // a Boolean.
            hasDetails = (Boolean) billingService.queryDetails(Collections2.singletonList(productId)).map(SkuInfoNonEmptyPredicate.INSTANCE).blockingGet();
        } else {
            hasDetails = null;
        }
        // The product id is kept only when the query answered true. A null id or a false answer
        // gives a null id in the result, and the trial eligibility is passed through either way.
        if (hasDetails != null && hasDetails.booleanValue()) {
            availableProductId = subscriptionInfo.premiumProductId;
        }
        return new PremiumProductInfo(availableProductId, trialEligibilityResponse.eligible);
    }

    @Override
    public final boolean test(Object obj) {
        BundleViewModel.BundlePaymentOptions bundlePaymentOptions = (BundleViewModel.BundlePaymentOptions) this.owner;
        NetworkEvent networkEvent = (NetworkEvent) obj;
        Intrinsics.checkNotNullParameter(bundlePaymentOptions, "$bundlePaymentOptions");
        Intrinsics.checkNotNullParameter(networkEvent, "e");
        GetIssuesResponse getIssuesResponse = bundlePaymentOptions.getGetIssueResponse();
        String serviceName = null;
        // Example: a response whose service name equals the event's service name gives false. No
        // response, no service or a different name gives true.
        if ((getIssuesResponse != null ? getIssuesResponse.service : null) != null) {
            String name = networkEvent.service.getName();
            Service service = bundlePaymentOptions.getGetIssueResponse().service;
            if (service != null) {
                serviceName = service.getName();
            }
            if (Intrinsics.areEqual(name, serviceName)) {
                return false;
            }
        }
        return true;
    }
}
