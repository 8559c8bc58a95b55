package app.publications.hub;

import android.util.Pair;

import app.hotzone.HotzoneStatus;
import kotlin.jvm.internal.Intrinsics;

/**
 * Posts the hotspot title held in pair.first to the title updates stream.
 */
public final class ArticleTitleUpdater implements Runnable {
    public final PublicationsHubViewModel viewModel;
    public final Pair pair;

    @Override
    public final void run() {
        PublicationsHubViewModel viewModel = this.viewModel;
        Pair pair = this.pair;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // pair.first is the HotzoneStatus of the status pair.
        viewModel.titleUpdates.setValue(((HotzoneStatus) pair.first).title);
    }

    public ArticleTitleUpdater(PublicationsHubViewModel viewModel, Pair pair) {
        this.viewModel = viewModel;
        this.pair = pair;
    }
}
