/*
 * Loads the default service's newspaper catalog and keeps the latest Result in newspapers. A load
 * runs ServiceFetchCallable, then CatalogLoadMapper, and ends on the main thread in
 * CatalogResultConsumer2 or CatalogErrorConsumer. A call made while a Data result is present only
 * sets loading, which the success consumer uses to call loadNewspapers again.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.catalog3.Publication;
import app.core.Result;
import app.errors.CatalogErrorConsumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CatalogLoader {

    public final io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();
    public final kotlin.Lazy catalogSource = kotlin.LazyKt.lazy(CatalogServiceSupplier.INSTANCE);
    public Result<List<Publication>> newspapers = new Result.Loading<>();
    /**
     * Set when a load is requested during a Data state; CatalogResultConsumer2 clears it and calls
     * loadNewspapers again.
     */
    public boolean loading;

    public CatalogLoader() {
    }

    public final Result<List<Publication>> loadNewspapers(Function1<? super Result<List<Publication>>, Unit> loadCallback) {

        if (this.newspapers instanceof Result.Data) {
            this.loading = true;
        } else {
            // Only a Loading state starts work; any other non-Data state returns the current value
            // unchanged.
            if (this.newspapers instanceof Result.Loading) {
                Service service = app.core.Services.getDefaultService();
                Service serviceValue = service;
                // No default service means no load, and the Loading value is returned as is.
                if (serviceValue != null) {
                    // Captured before the pending switch so that an empty catalog can restore it.
                    Result resource = this.newspapers;
                    this.newspapers = Result.toPending(resource, null, false, 3, null);
                    // A fresh list per load, used only as an identity sentinel.
                    ArrayList catalog = new ArrayList();

                    io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleFlatMap<>(new io.reactivex.internal.operators.single.SingleFromCallable<>(new ServiceFetchCallable(service)),
                            new CatalogLoadMapper(catalog, service, this))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new CatalogResultConsumer2(catalog, this, resource, loadCallback),
                            new CatalogErrorConsumer(this, loadCallback, 1));
                    single.subscribe(observer);
                    // Kept in the composite so that disposing it cancels a load still in flight.
                    this.subscriptions.add(observer);
                }
            }
        }
        return this.newspapers;
    }
}
