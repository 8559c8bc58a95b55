/*
 * Completion action for a successful favourite change. It pushes a final FavoriteStatus built from
 * the publication's current flag into the view model's favoriteStatus LiveData.
 */
package app.publications.hub;

import androidx.lifecycle.MutableLiveData;
import app.catalog3.Publication;
import io.reactivex.functions.Action;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

public final class FavoriteStatusUpdater implements Action {
    public final PublicationViewModel viewModel;
    public final Publication newspaper;

    public FavoriteStatusUpdater(PublicationViewModel presenter, Publication publication) {
        this.viewModel = presenter;
        this.newspaper = publication;
    }

    @Override
    public final void run() {
        PublicationViewModel publicationViewModel = this.viewModel;
        Publication publication = this.newspaper;
        // The publication's downloaded flag serves as its follow state. toggleFollow flips it
        // before the request, so the value read here is the new one.
        MutableLiveData<FavoriteStatus> favoriteStatus = publicationViewModel.favoriteStatus;
        String str = publication.title;
        if (str == null) {
            str = "";
        }
        // A null title becomes "". Unlike the optimistic and rollback statuses, which pass false,
        // this status passes true as the third argument.
        favoriteStatus.setValue(new FavoriteStatus(publication.downloaded, str, true));
    }
}
