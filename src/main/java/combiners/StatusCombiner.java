/*
 * Merges two Result values into one Result that holds a Pair of subscription info and bundles. The
 * checks run in a fixed order: any Loading wins, then any data state that Closeables.isData
 * reports, then any error. Only when none of these match are both values read into a Success.
 */
package combiners;

import app.core.Result;
import app.core.SubscriptionInfo;
import app.util.Closeables;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import io.reactivex.functions.BiFunction;

import java.util.List;

import kotlin.Pair;

/**
 * Pairs the subscription status of a service with its bundle list. The pair is built only when
 * both have loaded; otherwise the combined state is loading, pending or the first error.
 */
public final class StatusCombiner implements BiFunction<Result<SubscriptionInfo>, Result<List<Bundle>>, Result<Pair<SubscriptionInfo, List<Bundle>>>> {
    public static final StatusCombiner INSTANCE = new StatusCombiner();

    @Override
    public final Result<Pair<SubscriptionInfo, List<Bundle>>> apply(Result<SubscriptionInfo> status, Result<List<Bundle>> bundles) {
        // Loading is checked first, so a Success status with Loading bundles, or even an error
        // with Loading bundles, still yields Loading.
        if ((status instanceof Result.Loading) || (bundles instanceof Result.Loading)) {
            return new Result.Loading<>();
        }
        if (Closeables.isData(status) || Closeables.isData(bundles)) {
            return new Result.Data<>(null, 3);
        }
        if (Closeables.isError(status) || Closeables.isError(bundles)) {
            // Closeables takes the message and the flag from the two inputs.
            return new Result.Error<>(Closeables.errorMessage(status, bundles), Closeables.errorFlag(status, bundles), null, 12);
        }
        // Reached only when neither input is loading, data or error, so both getData values are
        // read here.
        return new Result.Success<>(new Pair<>(status.getData(), bundles.getData()), false);
    }
}
