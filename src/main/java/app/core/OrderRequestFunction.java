/*
 * Wraps the issue bundle load in a Single that never errors: the loader's return value, or any
 * Throwable it throws, is put in a ValueHolder so the next step can tell them apart by type.
 */
package app.core;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Second step of an order: requests the issue (get-issues) for the selection. The response, or
 * the error, is handed on as the value.
 */
public final class OrderRequestFunction implements Function {
    public final OrderHelper helper;
    public final int kind;

    public OrderRequestFunction(OrderHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object selection) {
        // The selection argument is not passed on; the loader is built from helper alone.
        final IssueBundleLoader loader = new IssueBundleLoader(helper, 0);
        return Single.fromCallable(() -> new ValueHolder<Object>(loader.call()))
            .onErrorReturn(error -> new ValueHolder<Object>(error));
    }
}
