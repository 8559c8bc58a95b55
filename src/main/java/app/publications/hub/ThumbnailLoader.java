/*
 * Background action that fetches the thumbnail URL for the view model's service from CDN URLs and
 * stores it in the view model.
 */
package app.publications.hub;

import app.service2.CdnUrls;
import io.reactivex.functions.Action;

public final class ThumbnailLoader implements Action {
    public final PublicationViewModel viewModel;

    public ThumbnailLoader(PublicationViewModel presenter) {
        this.viewModel = presenter;
    }

    @Override
    public final void run() {
        PublicationViewModel publicationViewModel = this.viewModel;
        // With no service available, thumbnailUrl keeps its current value.
        if (publicationViewModel.getServiceOrDefault() != null) {
            // blockingGet blocks the calling thread, which is why loadPublication runs this action
            // on the io scheduler.
            Object url = CdnUrls.getThumbnailUrl(publicationViewModel.getServiceOrDefault()).blockingGet();
            publicationViewModel.thumbnailUrl = (String) url;
        }
    }
}
