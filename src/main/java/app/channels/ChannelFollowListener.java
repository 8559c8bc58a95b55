/*
 * Callback handed to the channel loader. Whatever Result arrives, it re-runs
 * ChannelListViewModel.notifyChannelsUpdated, which reads the loader's stored resource itself.
 */
package app.channels;

import app.core.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ChannelFollowListener extends Lambda implements Function1 {
    public final ChannelListViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        // Only checks that a result came; its content is never used.
        Intrinsics.checkNotNullParameter((Result) obj, "it");
        ChannelListViewModel.notifyChannelsUpdated(this.viewModel);
        return Unit.INSTANCE;
    }

    public ChannelFollowListener(ChannelListViewModel channelListViewModel) {
        super(1);
        this.viewModel = channelListViewModel;
    }
}
