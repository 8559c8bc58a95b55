/*
 * Second link of the CatalogLoader chain: it receives the Boolean from ServiceFetchCallable and
 * returns the Single whose list CatalogResultConsumer2 consumes, so each branch must emit a List.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.registration.EventHandler;
import app.service2.SubscriptionRepository;
import kotlin.jvm.internal.Intrinsics;

/**
 * Second step of CatalogLoader.loadNewspapers. An empty CatalogCache skips the fetch and emits the
 * emptyCatalogResponse instance, which CatalogResultConsumer2 detects by reference. Otherwise the
 * service's subscriptions are fetched, turned into a cid list by EventHandler and loaded
 * through SectionFilterMapper.
 */
public final class CatalogLoadMapper implements io.reactivex.functions.Function {
    /**
     * Must be the same instance CatalogResultConsumer2 holds; it is re-emitted untouched so the
     * consumer can recognise it by identity.
     */
    public final List emptyCatalogResponse;
    public final Service service;
    public final CatalogLoader owner;

    public CatalogLoadMapper(List list, Service service, CatalogLoader catalogLoader) {
        this.emptyCatalogResponse = list;
        this.service = service;
        this.owner = catalogLoader;
    }

    @Override
    public final Object apply(Object obj) {
        List emptyCatalogResponse = this.emptyCatalogResponse;
        Service service = this.service;
        CatalogLoader owner = this.owner;
        Boolean isCatalogEmpty = (Boolean) obj;
        Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
        Intrinsics.checkNotNullParameter(service, "$service");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(isCatalogEmpty, "isCatalogEmpty");
        io.reactivex.Single result;
        // True skips all network work, and the sentinel then makes CatalogResultConsumer2 restore
        // the previous newspapers value.
        if (isCatalogEmpty.booleanValue()) {
            result = io.reactivex.Single.just(emptyCatalogResponse);
        } else {
            io.reactivex.Single subscriptions = SubscriptionRepository.fetch(service);
            io.reactivex.internal.operators.single.SingleFlatMap flatMapped = new io.reactivex.internal.operators.single.SingleFlatMap<>(subscriptions, new EventHandler(service, 0));
            // onTerminateDetach drops the references to upstream and downstream once the Single
            // ends, so the finished chain does not keep them reachable.
            io.reactivex.Single y = flatMapped.onTerminateDetach();
            // Moves the subscription fetch onto the io scheduler; the outer chain built in
            // CatalogLoader is subscribed on computation.
            io.reactivex.Single scheduled = y.subscribeOn(io.reactivex.schedulers.Schedulers.io());
            result = new io.reactivex.internal.operators.single.SingleFlatMap<>(scheduled, new SectionFilterMapper(service, owner));
        }
        return result;
    }
}
