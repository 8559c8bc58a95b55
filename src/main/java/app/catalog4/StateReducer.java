/*
 * Reduces a bundle-loading Result together with an expired-subscription flag. If the state is a
 * Data result or the flag is true, the result is a new Result.Data; otherwise the state passes
 * through unchanged.
 */
package app.catalog4;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import app.core.Result;

public final class StateReducer extends Lambda implements Function2 {

    public static final StateReducer INSTANCE = new StateReducer();

    public StateReducer() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Result state = (Result) o;
        Boolean expiredSubscription = (Boolean) o1;
        // A null flag counts as false, because areEqual compares it with true. An incoming Data
        // state is replaced by a fresh Data rather than returned as it is.
        return state instanceof Result.Data ||
                Intrinsics.areEqual(expiredSubscription, true) ? new Result.Data<>(null, 3) : state;
    }
}
