/*
 * Keeps one BehaviorSubject of subscription results per Service, so every caller asking about the
 * same service shares one stream. The constructor subscribes to four event-bus event types, each
 * delivered on the main thread to a handler that is given this cache. fetchCollections gets or
 * creates the subject for a service. If the subject's current value needs refreshing, it emits an
 * interim Data value, requests the subscription status, and routes the answer to a success
 * consumer or an error consumer, both of which receive the same subject. removeStaleEntries drops
 * subjects for services the repository no longer lists. Every subscription is collected in
 * disposables.
 */
package app.books;

import app.bus.EventBus;
import app.util.Closeables;
import app.core.Result;
import app.core.ServiceRepository;
import app.core.SubscriptionInfo;
import app.service2.SubscriptionRepository;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.analytics.ReadingCallbacks;
import app.auth.DispatchCallbacks;
import app.ixnotor.ui.ResultHandler;
import app.dispatch2.ViewerCallbackConsumer;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import app.events.AccountEvent;
import events.NetworkEvent;
import events.ServiceChangedEvent;
import app.events.CollectionEvent;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ServiceCollectionCache {

    public final Context context;
    public final ServiceRepository repository;
    public final CompositeDisposable disposables;
    /**
     * One subject per Service, found through Service equality; each subject replays its latest
     * Result to every new subscriber.
     */
    public final HashMap<Service, BehaviorSubject<Result<SubscriptionInfo>>> pendingSubjects;

    public ServiceCollectionCache(Context context, ServiceRepository repository) {
        this.context = context;
        this.repository = repository;
        this.disposables = new CompositeDisposable();
        this.pendingSubjects = new HashMap<>();

        // Each event subscription is held in disposables, so disposing that container stops event
        // delivery along with any status requests still running.
        disposables.add(EventBus.instance.observe(NetworkEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler(this, 5)));
        disposables.add(EventBus.instance.observe(AccountEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReadingCallbacks(this, 3)));
        disposables.add(EventBus.instance.observe(CollectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchCallbacks(this, 1)));
        disposables.add(EventBus.instance.observe(ServiceChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewerCallbackConsumer(this, 4)));
    }

    /**
     * Keeps subjects only for services the repository still lists; removing through the iterator
     * avoids a ConcurrentModificationException while the map is being walked.
     */
    public final void removeStaleEntries() {
        List<Service> allServices = repository.getAllServices();
        final Iterator<Map.Entry<Service, BehaviorSubject<Result<SubscriptionInfo>>>> iterator = pendingSubjects.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<Service, BehaviorSubject<Result<SubscriptionInfo>>> entry = iterator.next();
            if (!allServices.contains(entry.getKey())) {
                iterator.remove();
            }
        }
    }

    
    public final BehaviorSubject<Result<SubscriptionInfo>> fetchCollections(final Service service) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");
        BehaviorSubject<Result<SubscriptionInfo>> subject = getOrCreateSubject(service);
        // When the current value does not need refreshing, the cached subject is returned and no
        // request is made.
        if (Closeables.needsRefresh(subject.getValue())) {
            // Emitted before the request starts, so subscribers hold this state until the success
            // or error consumer handles the answer.
            subject.onNext(new Result.Data<>(null, 3));
            Single status = SubscriptionRepository.getSubscriptionStatus(service)
                    .observeOn(AndroidSchedulers.mainThread());
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new BookMessageConsumer(this, service, subject, 0), new OpenBookErrorConsumer(this, service, subject, 0));
            status.subscribe(observer);
            disposables.add(observer);
        }
        return subject;
    }

    
    public final BehaviorSubject<Result<SubscriptionInfo>> getOrCreateSubject(Service service) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");
        BehaviorSubject<Result<SubscriptionInfo>> subject = getSubject(service);
        if (subject == null) {
            // A new subject starts with Loading, so its first subscribers get Loading before any
            // fetch result arrives.
            subject = BehaviorSubject.createDefault(new Result.Loading<>());
            pendingSubjects.put(service, subject);
        }
        return subject;
    }

    
    /**
     * Returns null when no subject exists for the service and never creates one.
     */
    public final BehaviorSubject<Result<SubscriptionInfo>> getSubject(Service service) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");
        return pendingSubjects.get(service);
    }


}
