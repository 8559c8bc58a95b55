package app.service2;

import com.google.gson.annotations.Expose;
import com.evsanor.pressreader.android.core.Service;

import app.bus.EventBus;
import app.core.Resource;
import app.core.SubscriptionInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import java.util.HashMap;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import logging.Logger;
import subscription.SubscriptionUpdater;
import app.listeners.ProfileCallable;

public final class SubscriptionRepository {
	/** The catalog scope a fresh "all" filter starts with. */
	public static final int DEFAULT_SCOPE = 0;

	/** What a failed library-profile request yields: a profile without a URL. */
	public static final class ErrorFallback {
		public final String url = null;
	}

	public static final class LinkedAccount {
		@Expose
		public String externalId;
		@Expose
		public String provider;
	}

	/**
	 * Returns null on any failure, including network and parse errors. On success it stores the
	 * result on the service and posts an update event.
	 */
	public static SubscriptionInfo fetchSubscriptionStatus(Service service) {
		SubscriptionInfo subscriptionInfo = new SubscriptionInfo();
		ServerRequest serverRequest = new ServerRequest("get-subscription-status", false);
		try {
			// Listeners must be attached before sendRequest, because they fill subscriptionInfo
			// while the response is parsed.
			serverRequest.responseElement.getChild("account-status").setStartElementListener(new SubscriptionStatusListener(subscriptionInfo));
			serverRequest.responseElement.getChild("bundles").getChild("bundle").setStartElementListener(new BundleInfoListener(subscriptionInfo));
			// The numbers 3000 and 30000 are passed as the two timeouts of this request.
			serverRequest.sendRequest(service, (String) null, 3000, 30000);
			service.subscription = subscriptionInfo;
			EventBus.instance.post(new SubscriptionUpdater(service, subscriptionInfo));
			return subscriptionInfo;
		} catch (Throwable th) {
			Logger.logException(th);
			return null;
		}
	}

	public static Maybe<SubscriptionInfo> subscriptionStatusObservable(Service service) {
		SubscriptionEmitter subscriptionEmitter = new SubscriptionEmitter(service);
		return Maybe.create(subscriptionEmitter).subscribeOn(Schedulers.io());
	}

	public static Single<SubscriptionInfo> getSubscriptionStatus(Service service) {
		return Single.fromCallable(new ProfileCallable(service, 1)).subscribeOn(Schedulers.io());
	}

	public static Single<Boolean> isSubscribed(Service service) {
		Maybe<SubscriptionInfo> subscriptionStatusObservable = subscriptionStatusObservable(service);
		SubscriptionInfo subscriptionInfo = new SubscriptionInfo();
		// An empty result, meaning the fetch failed, is replaced by a blank SubscriptionInfo, so
		// the Single always emits a value and never errors on fetch failure.
		return subscriptionStatusObservable.switchIfEmpty(Maybe.just(subscriptionInfo)).toSingle().map(ValueMapper.FIELD_GETTER);
	}

	/**
	 * Whether the service's subscription is active: the catalog loader reads its subscribed titles
	 * (the cids of the user's bundles) only when it is not.
	 */
	public static Single<Boolean> fetch(Service service) {
		return isSubscribed(service);
	}

	/** The subscription status of each service, by service id, as last loaded. */
	public final HashMap<Long, BehaviorSubject<Resource<SubscriptionInfo>>> statuses = new HashMap<>();

	/**
	 * The service's status subject; it is loaded when first asked for, and again when the last
	 * load failed.
	 */
	public final synchronized BehaviorSubject<Resource<SubscriptionInfo>> getStatus(Service service) {
		BehaviorSubject<Resource<SubscriptionInfo>> subject = statuses.get(service.serviceId);
		if (subject == null) {
			subject = BehaviorSubject.createDefault(new Resource.Idle<>());
			statuses.put(service.serviceId, subject);
		}
		Resource<SubscriptionInfo> current = subject.getValue();
		if (current instanceof Resource.Idle || current instanceof Resource.Error) {
			BehaviorSubject<Resource<SubscriptionInfo>> target = subject;
			target.onNext(new Resource.Loading<>(current.getData(), 0));
			getSubscriptionStatus(service).observeOn(AndroidSchedulers.mainThread()).subscribe(
					info -> target.onNext(new Resource.Success<>(info, false)),
					error -> target.onNext(new Resource.Error<>(error.getMessage(), true, current.getData(), false)));
		}
		return subject;
	}
}
