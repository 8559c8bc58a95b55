/*
 * Loads the subscription list of a service with a "get-subscriptions-list" request and keeps one
 * Single per service in SubscriptionCache, keyed by service.createdTime. getCachedSubscriptions
 * decides whether to reuse that entry. When the trial eligibility check is on, it first fetches
 * eligibility and passes any promo code through TrialPromoMapper into getSubscriptions. On error,
 * it drops the cache entry through ResponseConsumer type 0.
 */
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
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.Single;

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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dqDataSource, "dqDataSource");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheDataSource, "cacheDataSource");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trialEligibilityService, "trialEligibilityService");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapper, "mapper");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        this.dqDataSource = dqDataSource;
        this.cacheDataSource = cacheDataSource;
        this.trialEligibilityService = trialEligibilityService;
        this.mapper = mapper;
        this.appConfiguration = appConfiguration;
    }

    /**
     * When the list is disabled in configuration, no request is made and the result holds EmptyList.INSTANCE.
     */
    public final Single<List<Subscription>> getSubscriptions(Service service,
                                                          String promocode) {
        Single subscriptions;
        if (appConfiguration.subscriptions.listEnabled) {
            // A null or empty promo code gives an empty body, so both request the plain list; a
            // code such as ABC becomes <promocode>ABC</promocode>.
            String body = promocode != null && promocode.length() > 0
                    ? "<promocode>" + promocode + "</promocode>" : "";
            DqRequest request = new DqRequest(service.toCredentials(), "get-subscriptions-list", body);
            Single response = ServiceClient.sendRequest(dqDataSource.requestHelper, request);
            CallbackDispatcher responseMapper = new CallbackDispatcher(this, 2);
            // The reply is mapped by a CallbackDispatcher built with this repository and 2, and
            // downstream work moves to the io scheduler.
            subscriptions = new SingleMap<>(response, responseMapper).observeOn(io.reactivex.schedulers.Schedulers.io());
        } else {
            subscriptions = Single.just(kotlin.collections.EmptyList.INSTANCE);
        }
        return subscriptions;
    }

    public final Single<List<Subscription>> getCachedSubscriptions(Service service, boolean skipCache) {
        Single subscriptions = cacheDataSource.subscriptionsByServiceId.get(service.createdTime);
        // The cached Single is reused unless it is missing or skipCache is true; with skipCache
        // the entry is replaced, not just bypassed.
        if (subscriptions == null || skipCache) {
            // When the eligibility check is skipped, the list is requested without a promo code
            // and stored as it is, without SingleCache or the error handler.
            if (appConfiguration.trial.skipEligibilityCheck) {
                subscriptions = getSubscriptions(service, null);
            } else {
                Single eligibility = trialEligibilityService.fetchTrialEligibility(service);
                TrialPromoMapper promoMapper = new TrialPromoMapper(this, service);
                SingleFlatMap withPromo = new SingleFlatMap<>(eligibility, promoMapper);
                ResponseConsumer errorConsumer = new ResponseConsumer(this, service, 0);
                // The error handler sits upstream of SingleCache, so a failed load removes its own
                // entry and the next call retries instead of replaying the error.
                io.reactivex.internal.operators.single.SingleDoOnError withErrorHandler = new io.reactivex.internal.operators.single.SingleDoOnError<>(withPromo, errorConsumer);
                // SingleCache subscribes upstream once and shares the result with every later
                // subscriber of this entry.
                subscriptions = new io.reactivex.internal.operators.single.SingleCache<>(withErrorHandler);
            }
            // The entry is stored before anyone subscribes, so callers that arrive while the load
            // is running share the same Single.
            cacheDataSource.subscriptionsByServiceId.put(service.createdTime, subscriptions);
        }
        return subscriptions;
    }
}
