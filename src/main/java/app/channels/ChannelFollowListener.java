package app.channels;

import app.core.Result;
import kq.Function1;
import lq.Intrinsics;
import lq.Lambda;
import yp.Unit;

/**
 * Runs when the loader finishes; the result value is not used, only the combined channel list is
 * rebuilt.
 */
public final class ChannelFollowListener extends Lambda implements Function1 {
    public final ChannelListViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.f((Result) obj, "it");
        ChannelListViewModel.notifyChannelsUpdated(this.viewModel);
        return Unit.INSTANCE;
    }

    public ChannelFollowListener(ChannelListViewModel channelListViewModel) {
        super(1);
        this.viewModel = channelListViewModel;
    }
}
