package app.subscription;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;

/**
 * Turns a trial eligibility reply into the subscriptions request for the same service.
 */
public final class TrialPromoMapper implements bp.h_2 {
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
        lq.i_2.f(subscriptionRepository, "this$0");
        lq.i_2.f(currentService, "$service");
        lq.i_2.f(response, "response");
        // An ineligible reply is treated as absent, so its promo code is never sent.
        if (!response.eligible) response = null;
        return subscriptionRepository.getSubscriptions(currentService, response == null ? null : response.promoCode);
    }
}
