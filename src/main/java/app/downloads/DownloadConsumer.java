/*
 * RxJava consumer that ignores the emitted value and updates a publication view model for the
 * stored cid. The switch has only a default branch, so every kind reaches it, and the target must
 * be a PublicationViewModel or the cast throws. The selection is rebuilt before the downloaded
 * state is refreshed.
 */
package app.downloads;

import app.publications.hub.PublicationViewModel;

import io.reactivex.functions.Consumer;

/**
 * Consumer chosen by kind; kind 3 rebuilds a publication screen's selection for the current
 * service when the service changes, so its downloaded flag follows the new service.
 */
public final class DownloadConsumer implements Consumer<Object> {
    public final Object target;
    public final String cid;
    public final int kind;

    public DownloadConsumer(Object target, String cid, int kind) {
        this.target = target;
        this.cid = cid;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            default: {
                PublicationViewModel viewModel = (PublicationViewModel) target;
                viewModel.updateSelection(cid);
                viewModel.updateDownloadedState();
            }
        }
    }
}
