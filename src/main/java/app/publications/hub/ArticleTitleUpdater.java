package app.publications.hub;

import android.util.Pair;

import com.evsanor.pressreader.android.publications.model.HubItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * Posts the title of the HubItem held in pair.first to the title updates stream.
 */
public final class ArticleTitleUpdater implements Runnable {
    public final PublicationsHubViewModel viewModel;
    public final Pair pair;

    @Override
    public final void run() {
        PublicationsHubViewModel viewModel = this.viewModel;
        Pair pair = this.pair;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // pair.first must be a HubItem or the cast fails.
        viewModel.titleUpdates.update(((HubItem) pair.first).title);
    }

    public ArticleTitleUpdater(PublicationsHubViewModel viewModel, Pair pair) {
        this.viewModel = viewModel;
        this.pair = pair;
    }
}
