/*
 * Reactive Consumer that, on each emission, calls the captured ReadingTracker's sendHit with the
 * captured builder and true; the emitted value is cast but never read.
 */
package app.analytics;

import app.core.SubscriptionInfo;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class DialogBuilderConsumer implements Consumer {
    public final ReadingTracker owner;
    public final s6.b_2 builder;

    @Override
    public final void accept(Object it) {
        ReadingTracker owner = this.owner;
        s6.b_2 builder = this.builder;
        // The cast throws ClassCastException for any other value type, so subscribe this only to
        // streams of SubscriptionInfo.
        SubscriptionInfo item = (SubscriptionInfo) it;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(builder, "$builder");
        owner.sendHit(builder, true);
    }

    public DialogBuilderConsumer(ReadingTracker owner, s6.b_2 builder) {
        this.owner = owner;
        this.builder = builder;
    }
}
