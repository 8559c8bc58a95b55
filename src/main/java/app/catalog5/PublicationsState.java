/*
 * Holds the category list of the current source as a Result and loads it on request.
 * loadPublications returns null when the state is data or loading, and returns the stored state
 * otherwise. A load runs on the IO scheduler, and its result reaches CatalogResponseConsumer, or
 * ActionConsumer on error, on the main thread.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.Service;
import app.catalog3.CidListParser;
import app.catalog3.MappingDispatcher;
import app.catalog3.Category;
import app.ui.ActionConsumer;
import app.core.Result;
import app.di3.AppComponent;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.List;

public final class PublicationsState {
    public String query;
    /**
     * Set when loadPublications is called while data is already held.
     */
    public boolean pendingRefresh;
    // Root URL of the category images of the current source.
    public String bannersRoot;
    /**
     * Holds the load observers.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Result<List<Category>> publications = new Result.Loading<>();

    public final Service getCurrentService() {
        return AppComponent.getInstance().getSearch().getCurrentService();
    }

    public final Result<List<Category>> loadPublications(Function1<? super Result<List<Category>>, Unit> callback) {
        Result<List<Category>> result = this.publications;
        Result<List<Category>> loaded = null;
        // Example: a Result.Data state only sets pendingRefresh and returns null. A Loading state
        // starts a load when there is a current service and returns null. Any other state is
        // returned unchanged.
        if (result instanceof Result.Data) {
            this.pendingRefresh = true;
        } else if (result instanceof Result.Loading) {
            // Without a current service nothing starts and the state stays as it was, so a later
            // call tries again.
            if (getCurrentService() != null) {
                Result<List<Category>> result2 = this.publications;
                this.publications = Result.withLoadingDefaults(result2, null, false, 3, null);
                // Filled by MappingDispatcher and read by CatalogResponseConsumer, which also gets
                // the state from before the load.
                ArrayList arrayList = new ArrayList<>();
                CompositeDisposable subscription = this.disposables;
                SingleFromCallable fromCallable = new SingleFromCallable<>(new CidListParser(this, 1));
                Single single = new SingleFlatMap<>(fromCallable, new MappingDispatcher(arrayList, this, 2))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                CatalogResponseConsumer consumer = new CatalogResponseConsumer(arrayList, this, result2, callback);
                ActionConsumer consumer2 = new ActionConsumer(this, callback, 2);
                ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(consumer, consumer2);
                single.subscribe(consumerSingleObserver);
                // Kept in disposables so the load can be disposed along with them.
                subscription.add(consumerSingleObserver);
            }
        } else {
            loaded = this.publications;
        }
        return loaded;
    }
}
