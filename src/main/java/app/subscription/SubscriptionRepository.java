package app.subscription;

import app.cache.SubscriptionCache;
import app.dispatch2.CallbackDispatcher;
import app.dq.model.DqRequest;
import app.netservice.ServiceClient;
import app.purchase.PurchaseHelper;
import app.registration2.EmptyModel;
import app.remoteconfig.AppConfiguration;
import app.service2.TrialEligibilityRepository;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;
import lp.l_2;
import lp.q_2;
import yo.u_2;

import java.util.List;

public final class SubscriptionRepository {
    public final PurchaseHelper dqDataSource;
    public final SubscriptionCache cacheDataSource;
    public final TrialEligibilityRepository trialEligibilityService;
    public final EmptyModel mapper;
    public final AppConfiguration appConfiguration;

    public SubscriptionRepository(PurchaseHelper dqDataSource,
                                  SubscriptionCache cacheDataSource,
                                  TrialEligibilityRepository trialEligibilityService,
                                  EmptyModel mapper,
                                  AppConfiguration appConfiguration) {
        lq.i_2.f(dqDataSource, "dqDataSource");
        lq.i_2.f(cacheDataSource, "cacheDataSource");
        lq.i_2.f(trialEligibilityService, "trialEligibilityService");
        lq.i_2.f(mapper, "mapper");
        lq.i_2.f(appConfiguration, "appConfiguration");
        this.dqDataSource = dqDataSource;
        this.cacheDataSource = cacheDataSource;
        this.trialEligibilityService = trialEligibilityService;
        this.mapper = mapper;
        this.appConfiguration = appConfiguration;
    }

    /**
     * When the list is disabled in configuration, no request is made and the result holds zp.s.a.
     */
    public final u_2<List<Subscription>> getSubscriptions(Service service,
                                                          String promocode) {
        u_2 subscriptions;
        if (appConfiguration.subscriptions.listEnabled) {
            // A null or empty promo code leaves the body empty rather than sending an empty
            // element.
            String body = promocode != null && promocode.length() > 0
                    ? "<promocode>" + promocode + "</promocode>" : "";
            DqRequest request = new DqRequest(service.toCredentials(), "get-subscriptions-list", body);
            u_2 response = ServiceClient.sendRequest(dqDataSource.requestHelper, request);
            CallbackDispatcher responseMapper = new CallbackDispatcher(this, 2);
            subscriptions = new q_2<>(response, responseMapper).u(up.a_2.c);
        } else {
            subscriptions = u_2.s(zp.s.a);
        }
        return subscriptions;
    }

    /**
     * Returns the cached stream per service id; skipCache or a missing entry builds and stores a
     * new one.
     */
    public final u_2<List<Subscription>> getCachedSubscriptions(Service service, boolean skipCache) {
        u_2 subscriptions = cacheDataSource.subscriptions.get(service.id);
        if (subscriptions == null || skipCache) {
            if (appConfiguration.trial.skipEligibilityCheck) {
                subscriptions = getSubscriptions(service, null);
            } else {
                // Eligibility is checked first so an eligible promo code can be passed to the
                // subscriptions request.
                u_2 eligibility = trialEligibilityService.fetchTrialEligibility(service);
                TrialPromoMapper promoMapper = new TrialPromoMapper(this, service);
                l_2 withPromo = new l_2<>(eligibility, promoMapper);
                // On error the cache entry is removed, so a failed stream is not served again.
                ResponseConsumer errorConsumer = new ResponseConsumer(this, service, 0);
                lp.h_2 withErrorHandler = new lp.h_2<>(withPromo, errorConsumer);
                subscriptions = new lp.a_2<>(withErrorHandler);
            }
            // The new stream is stored before it is subscribed, so callers in between share it.
            cacheDataSource.subscriptions.put(service.id, subscriptions);
        }
        return subscriptions;
    }
}
