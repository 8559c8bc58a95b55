/*
 * Turns a trial eligibility response into the subscriptions request of one service.
 * SubscriptionRepository.getCachedSubscriptions uses it as a flatMap step.
 */
package app.subscription;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;

public final class TrialPromoMapper implements io.reactivex.functions.Function {
    public final SubscriptionRepository repository;
    public final Service service;

    public TrialPromoMapper(SubscriptionRepository repository, Service service) {
        this.repository = repository;
        this.service = service;
    }

    @Override
    public Object apply(Object o) {
        SubscriptionRepository subscriptionRepository = repository;
        Service currentService = service;
        TrialEligibilityResponse response = (TrialEligibilityResponse) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriptionRepository, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentService, "$service");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
        // An ineligible response is discarded, so only an eligible one contributes its promo code.
        // A null or empty code then produces the plain list request.
        if (!response.eligible) response = null;
        return subscriptionRepository.getSubscriptions(currentService, response == null ? null : response.promoCode);
    }
}
