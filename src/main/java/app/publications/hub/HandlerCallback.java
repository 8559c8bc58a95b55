/*
 * Observer that takes a hotspot status and flag pair and hands it, with the owning view model, to
 * an ArticleTitleUpdater posted on the handler from DeviceUtils.
 */
package app.publications.hub;

import android.util.Pair;

import app.hotspot.HotspotManager;
import app.util.DeviceUtils;

public final class HandlerCallback implements HotspotManager.StatusObserver {
    public final PublicationsHubViewModel owner;

    @Override
    public final void accept(Pair<app.hotzone.HotzoneStatus, Boolean> p1) {
        PublicationsHubViewModel viewModel = this.owner;
        Pair pair = (Pair) p1;
        // Posting moves the update onto the handler's thread instead of running it on whichever
        // thread delivered the status.
        DeviceUtils.getHandler().post(new ArticleTitleUpdater(viewModel, pair));
    }

    public HandlerCallback(PublicationsHubViewModel owner) {
        super();
        this.owner = owner;
    }
}
