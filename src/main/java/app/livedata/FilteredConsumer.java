/*
 * Rx consumer that passes each incoming Result to a predicate. On a result the predicate accepts,
 * it runs a callback and removes its own subscription from a shared CompositeDisposable. A
 * Ref.ObjectRef holds that subscription, so the caller can fill it in after creating this
 * consumer; the ref must hold the subscribed Disposable for the removal to hit the right entry.
 */
package app.livedata;

import kotlin.jvm.internal.Ref;
import app.core.Result;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FilteredConsumer implements Consumer {
    public final Function1 filter;
    public final Function1 block;
    public final CompositeDisposable compositeDisposable;
    /**
     * Holds the Disposable to remove; its element is read only when a result matches.
     */
    public final Ref.ObjectRef ourSubscription;

    @Override
    public final void accept(Object obj) {
        Function1 filter = this.filter;
        Function1 block = this.block;
        CompositeDisposable compositeDisposable = this.compositeDisposable;
        Ref.ObjectRef ourSubscription = this.ourSubscription;
        Result it = (Result) obj;
        Intrinsics.checkNotNullParameter(filter, "$filter");
        Intrinsics.checkNotNullParameter(block, "$block");
        Intrinsics.checkNotNullParameter(compositeDisposable, "$compositeDisposable");
        Intrinsics.checkNotNullParameter(ourSubscription, "$ourSubscription");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // Runs the block once for the first matching result, then drops the subscription.
        if ((Boolean) filter.invoke(it)) {
            block.invoke(it);
            // CompositeDisposable.remove disposes a member it removes, which ends delivery of
            // later items. block runs first, so an exception thrown from block leaves the
            // subscription in place.
            compositeDisposable.remove((Disposable) ourSubscription.element);
        }
    }

    public FilteredConsumer(Function1 filter, Function1 block, CompositeDisposable compositeDisposable, Ref.ObjectRef mutableSubscriber) {
        this.filter = filter;
        this.block = block;
        this.compositeDisposable = compositeDisposable;
        this.ourSubscription = mutableSubscriber;
    }
}
