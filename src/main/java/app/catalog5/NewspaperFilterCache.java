/*
 * Caches catalog Results per NewspaperFilter and starts a load for a filter on demand. getCatalog
 * first marks the entry pending. It then checks the first service's local catalog through
 * ServiceCatalogCallable and loads through FilterCatalogMapper. CatalogResultConsumer or
 * LoadErrorConsumer receives the outcome on the main thread. emptyFlags holds per-filter markers
 * that getCatalog sets when it meets a Data entry, and the event-bus listeners created in the
 * constructor share one CompositeDisposable with the loads.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.analytics.TaskConsumer;
import app.bus.EventBus;
import app.catalog3.Publication;
import app.catalog3.TaskDispatcher;
import app.core.Result;
import app.di3.AppComponent;
import app.ui.ResultConsumer;
import app.loading.LoadErrorConsumer;
import events.FeaturedChangedEvent;
import events.NetworkEvent;
import app.events.FavoriteEvent;
import app.events.ServicesChangedEvent;
import app.remoteconfig.ActionConsumer;
import app.util.Closeables;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NewspaperFilterCache {

    /**
     * Holds both the four event listeners and every load started by getCatalog, so clearing it
     * stops both.
     */
    public final io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();
    public final kotlin.Lazy catalogSource = kotlin.LazyKt.lazy(RepositoryServiceSupplier.INSTANCE);

    /**
     * A plain HashMap with no locking; event handlers and load results are delivered to it on the
     * main thread.
     */
    public final HashMap<NewspaperFilter, Result<List<Publication>>> newspapersCache = new HashMap<>();
    public final HashMap<NewspaperFilter, Boolean> emptyFlags = new HashMap<>();

    public NewspaperFilterCache() {
        // Each listener is observed on the main thread before its consumer touches the caches.
        subscriptions.add(EventBus.instance.listen(ServicesChangedEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TaskConsumer(this, 3)));
        subscriptions.add(EventBus.instance.listen(NetworkEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new
                ResultConsumer(this, 8)));
        subscriptions.add(EventBus.instance.listen(FavoriteEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TaskDispatcher(this, 3)));
        subscriptions.add(EventBus.instance.listen(FeaturedChangedEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ActionConsumer(this, 6)));
    }

    public final void clearAll() {
        emptyFlags.clear();
        clearCache();
        // clear disposes the listeners too, so after clearAll this instance no longer reacts to
        // bus events, although the composite itself stays usable.
        subscriptions.clear();
    }

    public final void removeFiltered(Function1<? super NewspaperFilter, Boolean> predicate) {
        Iterable keys = newspapersCache.keySet();
        Intrinsics.checkNotNullExpressionValue(keys, "newspapers.keys");
        // Keys are gathered first because removing from the HashMap while iterating its keySet
        // would throw ConcurrentModificationException.
        ArrayList matching = new ArrayList();
        for (Object key : keys) {
            if (((Boolean) ((Function1) predicate).invoke(key)).booleanValue()) {
                matching.add(key);
            }
        }
        for (Object element : matching) {
            NewspaperFilter filter = (NewspaperFilter) element;

            newspapersCache.remove(filter);
            emptyFlags.remove(filter);
        }
    }

    /**
     * Drops entries whose services, passed through CollectionsKt.first, are not among the current search
     * services. emptyFlags is cleared for every key, whether the entry is kept or dropped.
     */
    public final void removeUnavailableServices() {
        // An entry whose filter has an empty services list makes CollectionsKt.first throw
        // NoSuchElementException.
        List<Service> services = AppComponent.getInstance().getSearch().getServices();
        Iterator<Map.Entry<NewspaperFilter, Result<List<Publication>>>> iterator = newspapersCache.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<NewspaperFilter, Result<List<Publication>>> entry = iterator.next();
            if (!services.contains(kotlin.collections.CollectionsKt.first(entry.getKey().services))) {
                // Removal goes through the iterator, which is the only way to drop entries while
                // iterating the map.
                iterator.remove();
            }
            emptyFlags.remove(entry.getKey());
        }
    }

    public final Result<List<Publication>> getCatalog(
            NewspaperFilter key, Function1<? super Result<List<Publication>>, Unit> loadCompletion) {
        Result result = newspapersCache.get(key);

        if (result instanceof Result.Data) {
            // a load is already running; it is repeated once it finishes
            emptyFlags.put(key, Boolean.TRUE);
        } else if (Closeables.shouldLoad(result)) {
            // Reuses the cached value as the base for the pending and error states, or starts from
            // Loading when the key is new.
            Result resource = newspapersCache.get(key);
            if (resource == null) {
                resource = new Result.Loading();
            }

            Service service;
            // Only the first service of the filter is loaded; with none, no load starts and the
            // method returns whatever is cached.
            if (!key.services.isEmpty()) {
                service = key.services.get(0);
            } else {
                service = null;
            }

            if (service != null) {
                // Marked pending before the chain is built, so the value returned below reflects
                // the started load.
                newspapersCache.put(key, Result.toPending(resource, null, false, 3, null));
                // Fresh for each call and handed as the same instance to both FilterCatalogMapper
                // and CatalogResultConsumer.
                ArrayList catalog = new ArrayList();

                io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleFlatMap<>(new io.reactivex.internal.operators.single.SingleFromCallable<>(new ServiceCatalogCallable(service)), new FilterCatalogMapper(catalog, this, key))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                // The error side gets the same pre-load resource, key and callback as the success
                // side.
                io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(
                        new CatalogResultConsumer(this, key, catalog, resource, loadCompletion),
                        new LoadErrorConsumer(resource, this, key, loadCompletion, 1));
                single.subscribe(observer);
                this.subscriptions.add(observer);
            }

            // Re-read so the caller gets the pending value, or the unchanged entry when no service
            // was available.
            result = newspapersCache.get(key);
        }

        return result;
    }

    public final void clearCache() {
        // emptyFlags is left as it is; clearAll clears both maps.
        newspapersCache.clear();
    }

}
