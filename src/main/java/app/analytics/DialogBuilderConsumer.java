package app.analytics;

import app.core.SubscriptionInfo;
import app.dialog.DialogBuilder;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rx consumer that ignores the emitted SubscriptionInfo value and calls sendEvent on the owner
 * with the builder and true.
 */
public final class DialogBuilderConsumer implements Consumer {
    public final ReadingTracker owner;
    public final DialogBuilder builder;

    @Override
    public final void accept(Object it) {
        ReadingTracker owner = this.owner;
        DialogBuilder builder = this.builder;
        // The cast fails fast if the stream emits anything other than a SubscriptionInfo, even
        // though the value is unused.
        SubscriptionInfo item = (SubscriptionInfo) it;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(builder, "$builder");
        owner.sendEvent(builder, true);
    }

    public DialogBuilderConsumer(ReadingTracker owner, DialogBuilder builder) {
        this.owner = owner;
        this.builder = builder;
    }
}
