package app.analytics;

import app.core.SubscriptionInfo;
import app.dialog.ShowBuilder;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rx consumer that ignores the emitted SubscriptionInfo value and calls sendHit on the owner with
 * the builder and true.
 */
public final class ShowBuilderConsumer implements Consumer {
    public final ReadingTracker owner;
    public final ShowBuilder builder;

    @Override
    public final void accept(Object it) {
        ReadingTracker owner = this.owner;
        ShowBuilder builder = this.builder;
        // The cast fails fast if the stream emits anything other than a SubscriptionInfo, even
        // though the value is unused.
        SubscriptionInfo item = (SubscriptionInfo) it;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(builder, "$builder");
        owner.sendHit(builder, true);
    }

    public ShowBuilderConsumer(ReadingTracker owner, ShowBuilder builder) {
        this.owner = owner;
        this.builder = builder;
    }
}
