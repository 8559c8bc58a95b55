/*
 * Consumes a pair of results, the bundle products and the cached bundles, and waits while either
 * is still Loading.
 */
package app.purchase;

import app.core.Result;

import io.reactivex.functions.Consumer;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Waits until bundle products and cached bundles have both left the loading state, then runs the
 * refresh callback once.
 */
public final class BundleLoadConsumer implements Consumer {
    public final Object callback;
    public final int kind;

    public BundleLoadConsumer(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        Pair pair = (Pair) obj;
        // Success and Error both count as finished, so an error on either side still triggers the
        // callback.
        if (pair.getFirst() instanceof Result.Loading || pair.getSecond() instanceof Result.Loading) {
            return;
        }
        // callback must be a Kotlin ObjectRef holding the function. Nulling it before invoking
        // means later pairs, or a re-entrant call, find nothing to run.
        Ref.ObjectRef<Function0<Unit>> ref = (Ref.ObjectRef<Function0<Unit>>) callback;
        Function0<Unit> onComplete = ref.element;
        if (onComplete != null) {
            ref.element = null;
            onComplete.invoke();
        }
    }
}
