/*
 * Callback for the favorites catalog. It stores each delivered result as the view model's
 * channelsResult and then rebuilds the channel list from it.
 */
package app.channels;

import app.catalog3.Publication;
import app.core.Result;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ChannelListUpdateListener extends Lambda implements Function1 {
    public final ChannelListViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        Result<List<Publication>> result = (Result) obj;
        Intrinsics.checkNotNullParameter(result, "it");
        ChannelListViewModel channelListViewModel = this.viewModel;
        // Must be stored before the notify call, because notifyChannelsUpdated reads
        // channelsResult and does nothing until it is complete.
        channelListViewModel.channelsResult = result;
        ChannelListViewModel.notifyChannelsUpdated(channelListViewModel);
        return Unit.INSTANCE;
    }

    public ChannelListUpdateListener(ChannelListViewModel channelListViewModel) {
        super(1);
        this.viewModel = channelListViewModel;
    }
}
