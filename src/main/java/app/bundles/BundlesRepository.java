/*
 * Mirrors the loader's two states into two BehaviorSubjects of Resource. The constructor
 * subscribes to issuesState and bundlesState, converts each Result with toResource, and pushes it
 * on. Both subjects start Idle, so a new reader gets a state at once. The subscriptions are held
 * in disposables.
 */
package app.bundles;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import java.util.ArrayList;

import java.util.List;
import app.core.Resource;
import app.core.Result;
import app.purchase2.UserBundleProduct;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The bundle products the user holds and the bundles of the current service, as the BundleLoader loads
 * them, in Resource form for the article details.
 */
public final class BundlesRepository {
    public final BundleLoader loader;
    public final BehaviorSubject<Resource<List<BundleProduct>>> products = BehaviorSubject.createDefault(new Resource.Idle<>());
    public final BehaviorSubject<Resource<List<Bundle>>> bundles = BehaviorSubject.createDefault(new Resource.Idle<>());
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BundlesRepository(BundleLoader loader) {
        this.loader = loader;
        // issuesState carries lists of UserBundleProduct; productsOf unwraps them to their
        // BundleProducts before the state is converted.
        disposables.add(loader.issuesState.subscribe(result -> products.onNext(toResource(result, productsOf(result.getData())))));
        disposables.add(loader.bundlesState.subscribe(result -> bundles.onNext(toResource(result, result.getData()))));
    }

    /** Loads the bundles again for the current service. */
    public void refresh() {
        loader.load();
    }

    /** The bundle products the user holds; null while none are known. */
    public static List<BundleProduct> productsOf(List<UserBundleProduct> owned) {
        // A null list stays null, so an unknown list stays distinct from an empty one. Two owned
        // products give a two-element list in the same order.
        if (owned == null) {
            return null;
        }
        List<BundleProduct> result = new ArrayList<>(owned.size());
        for (UserBundleProduct product : owned) {
            result.add(product.bundleProduct);
        }
        return result;
    }

    /** The same state as result, with data. */
    public static <T> Resource<T> toResource(Result<?> result, T data) {
        if (result instanceof Result.Loading) {
            return new Resource.Loading<>(data, 0);
        }
        if (result instanceof Result.Error) {
            Result.Error<?> error = (Result.Error<?>) result;
            return new Resource.Error<>(error.message, error.retryable, data, error.isFromCache);
        }
        // Data and Success both map to Success, and the cache flag is taken from the Result
        // itself.
        if (result instanceof Result.Success || result instanceof Result.Data) {
            return new Resource.Success<>(data, result.isFromCache);
        }
        // Any other Result becomes Idle, and the data passed in is dropped.
        return new Resource.Idle<>();
    }
}
