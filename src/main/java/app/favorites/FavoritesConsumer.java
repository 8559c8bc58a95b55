/*
 * Keeps one publication screen in step with favourite events whose cid matches the screen's. It
 * writes the new flag into the loaded publication and posts a FavoriteStatus carrying the
 * publication's title. The value is cast to FavoriteEvent without a check, so the stream must
 * carry only those events.
 */
package app.favorites;

import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

import app.catalog3.Publication;
import app.events.FavoriteEvent;
import app.publications.hub.PublicationViewModel;
import io.reactivex.functions.Consumer;

/**
 * Keeps a publication screen's follow state in step with favourite changes made elsewhere: an
 * event for the screen's cid updates the loaded publication and the shown status (kind 2).
 */
public final class FavoritesConsumer implements Consumer<Object> {
    public final PublicationViewModel viewModel;
    public final String cid;
    public final int kind;

    public FavoritesConsumer(PublicationViewModel viewModel, String cid, int kind) {
        this.viewModel = viewModel;
        this.cid = cid;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        FavoriteEvent event = (FavoriteEvent) value;
        // cid is the receiver of equals, so it must not be null; a null event cid simply does not
        // match.
        if (!cid.equals(event.cid)) {
            return;
        }
        Publication publication = viewModel.newspaper.getValue();
        // With no loaded publication the status is still posted, with an empty title.
        String title = "";
        if (publication != null) {
            // The screen keeps the follow flag in the publication's downloaded field.
            publication.downloaded = event.favorite;
            title = publication.title == null ? "" : publication.title;
        }
        // setValue must run on the main thread, so events have to be delivered there.
        viewModel.favoriteStatus.setValue(new FavoriteStatus(event.favorite, title, false));
    }
}
