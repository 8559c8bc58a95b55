/*
 * Merges RxJava Result streams into one Result. Two shared stateless instances serve as a
 * Function4 over four results and as a BiFunction over a bundle result plus a user product result.
 * Both methods apply the same precedence: Loading wins, then Data, then Error, and only otherwise
 * Success. The two-argument form also joins each of the user's bundle products to the bundle that
 * describes it.
 */
package app.bundles;

import app.core.Result;

import app.purchase2.UserBundleProduct;

import app.util.Closeables;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function4;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

public final class ResourceCombiner implements BiFunction, Function4 {
    /**
     * The two instances behave the same, since the class has no state; the names only show which
     * interface a caller uses.
     */
    public static final ResourceCombiner quadCombiner = new ResourceCombiner();
    public static final ResourceCombiner pairCombiner = new ResourceCombiner();

    @Override
    public final Object apply(Object first, Object second, Object third, Object fourth) {
        Result res1 = (Result) first;
        Result res2 = (Result) second;
        Result res3 = (Result) third;
        Result res4 = (Result) fourth;
        Intrinsics.checkNotNullParameter(res1, "<this>");
        Intrinsics.checkNotNullParameter(res2, "res2");
        Intrinsics.checkNotNullParameter(res3, "res3");
        Intrinsics.checkNotNullParameter(res4, "res4");
        // Only the first three results are checked for Loading, so a loading fourth result alone
        // does not hold back the combined value.
        if ((res1 instanceof Result.Loading) || (res2 instanceof Result.Loading) || (res3 instanceof Result.Loading)) {
            return new Result.Loading();
        }
        if (Closeables.isData(res1) || Closeables.isData(res2) || Closeables.isData(res3)) {
            return new Result.Data(Closeables.combineData(res1, res2, res3, res4), 2);
        }
        if (Closeables.isError(res1) || Closeables.isError(res2) || Closeables.isError(res3)) {
            // The message comes from the first Result.Error among the four in argument order, or
            // is an empty string when none of them is one.
            String message = res1 instanceof Result.Error ? ((Result.Error) res1).message : res2 instanceof Result.Error ? ((Result.Error) res2).message : res3 instanceof Result.Error ? ((Result.Error) res3).message : res4 instanceof Result.Error ? ((Result.Error) res4).message : "";
            return new Result.Error(message, true, Closeables.combineData(res1, res2, res3, res4), 8);
        }
        return new Result.Success(Closeables.combineData(res1, res2, res3, res4), false);
    }

    @Override
    public final Object apply(Object first, Object second) {
        ArrayList pairs;
        Object match;
        Result bundlesResult = (Result) first;
        Result userResult = (Result) second;
        Intrinsics.checkNotNullParameter(bundlesResult, "resourceBundle");
        Intrinsics.checkNotNullParameter(userResult, "resourceUser");
        if ((bundlesResult instanceof Result.Loading) || (userResult instanceof Result.Loading)) {
            return new Result.Loading();
        }
        // Data from either side yields a Data with a null payload rather than partial data.
        if (Closeables.isData(bundlesResult) || Closeables.isData(userResult)) {
            return new Result.Data(null, 3);
        }
        if (Closeables.isError(bundlesResult) || Closeables.isError(userResult)) {
            return new Result.Error(Closeables.errorMessage(bundlesResult, userResult), Closeables.errorFlag(bundlesResult, userResult), null, 12);
        }
        // Reached only when neither side is Loading, Data or Error; if either is still not a
        // success, the result stays Loading.
        if (Closeables.isSuccess(bundlesResult) && Closeables.isSuccess(userResult)) {
            List products = (List) userResult.getData();
            // A success whose user data is null is reported as Loading, not as an empty list.
            if (products != null) {
                pairs = new ArrayList();
                Iterator productIterator = products.iterator();
                while (true) {
                    Pair pair = null;
                    if (!productIterator.hasNext()) {
                        break;
                    }
                    UserBundleProduct userBundleProduct = (UserBundleProduct) productIterator.next();
                    List bundles = (List) bundlesResult.getData();
                    match = null;
                    // A null bundle list leaves every product unmatched, which gives an empty
                    // Success.
                    if (bundles != null) {
                        Iterator bundleIterator = bundles.iterator();
                        while (true) {
                            if (!bundleIterator.hasNext()) {
                                match = null;
                                break;
                            }
                            match = bundleIterator.next();
                            // The bundle's productId string is parsed on every comparison, so a
                            // non-numeric id throws NumberFormatException. The first bundle whose
                            // id equals the product's bundle id wins. Products with bundle ids 5
                            // and 9, matched against bundles "9" and "7", give one pair, for the
                            // product with id 9.
                            if (Integer.parseInt(((Bundle) match).productId) == userBundleProduct.bundle.id) {
                                break;
                            }
                        }
                    }
                    Bundle bundle = (Bundle) match;
                    if (bundle != null) {
                        pair = new Pair(userBundleProduct, bundle);
                    }
                    // Products with no matching bundle are dropped, and the pairs keep the order
                    // of the user products.
                    if (pair != null) {
                        pairs.add(pair);
                    }
                }
            } else {
                pairs = null;
            }
            return pairs == null ? new Result.Loading() : new Result.Success(pairs, false);
        }
        return new Result.Loading();
    }
}
