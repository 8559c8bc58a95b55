/*
 * Filters network events down to those whose service is active, and offers a helper that resets a
 * LiveData to a fresh Result.Loading.
 */
package app.dispatch2;

import androidx.lifecycle.MutableLiveData;

import app.core.Result;
import io.reactivex.functions.Predicate;
import events.NetworkEvent;

public final class ServiceAddedFilter implements Predicate {
    public static final ServiceAddedFilter INSTANCE = new ServiceAddedFilter();

    public static void clearResult(MutableLiveData liveData) {
        liveData.setValue(new Result.Loading<>());
    }

    @Override
    public boolean test(Object obj) {
        NetworkEvent p = (NetworkEvent) obj;
        return p.service.active;
    }
}
