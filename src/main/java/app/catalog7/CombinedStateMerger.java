/*
 * Two shared instances serve unrelated roles. MERGER combines a subscription result with a
 * bundle-list result into one result for BundleViewModel, and FILTER passes only network events
 * whose service is active. apply chooses the combined state by precedence: loading beats data,
 * data beats error, and error beats success. Only two successes yield a CompositeViewModel, and
 * any other mix is reported as loading.
 */
package app.catalog7;

import app.core.Result;

import app.core.SubscriptionInfo;

import app.purchase2.UserBundleProduct;

import app.util.Closeables;

import io.reactivex.functions.BiFunction;

import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import events.NetworkEvent;

import kotlin.Pair;

/**
 * Merges the user subscription state with the bundle list state, and filters network events
 * by whether their service is active.
 */
public final class CombinedStateMerger implements BiFunction, Predicate {
    public static final CombinedStateMerger MERGER = new CombinedStateMerger();
    public static final CombinedStateMerger FILTER = new CombinedStateMerger();

    @Override
    public final Object apply(Object obj, Object obj2) {
        Result result;
        Result result2 = (Result) obj;
        Result result3 = (Result) obj2;
        Intrinsics.checkNotNullParameter(result2, "t1");
        Intrinsics.checkNotNullParameter(result3, "t2");
        // For example, a successful subscription with a bundle list still loading yields Loading.
        // An error paired with a success yields an Error whose message and detail Closeables draws
        // from both results.
        if ((result2 instanceof Result.Loading) || (result3 instanceof Result.Loading)) {
            result = new Result.Loading();
        } else if (Closeables.isData(result2) || Closeables.isData(result3)) {
            result = new Result.Data(null, 3);
        } else if (Closeables.isError(result2) || Closeables.isError(result3)) {
            result = new Result.Error(Closeables.errorOf(result2, result3), Closeables.errorDetailOf(result2, result3), null, 12);
        } else if (Closeables.isSuccess(result2) && Closeables.isSuccess(result3)) {
            SubscriptionInfo subscriptionInfo = (SubscriptionInfo) result2.getData();
            // A null bundle list stays null in the model rather than becoming an empty list.
            List<Pair> list = (List) result3.getData();
            ArrayList arrayList = null;
            if (list != null) {
                arrayList = new ArrayList();
                // keep only the bundles whose product is enabled
                for (Object item : list) {
                    // The first element of each pair is cast to UserBundleProduct, so every item
                    // must be a Pair with that first type.
                    if (((UserBundleProduct) ((Pair) item).getFirst()).bundleProduct.enabled) {
                        arrayList.add(item);
                    }
                }
            }
            result = new Result.Success(new BundleViewModel.CompositeViewModel(subscriptionInfo, arrayList), false);
            return result;
        } else {
            result = new Result.Loading();
        }
        return result;
    }

    @Override
    public final boolean test(Object obj) {
        NetworkEvent networkEvent = (NetworkEvent) obj;
        Intrinsics.checkNotNullParameter(networkEvent, "it");
        return networkEvent.service.active;
    }
}
