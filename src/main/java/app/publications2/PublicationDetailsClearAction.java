/*
 * A cleanup function for the publication details view: when invoked, it removes every observer the
 * captured lifecycle owner registered on the view model's newspapersLoaderState. The view, the
 * owner and the model are fixed at construction, so the action has to be built with the same owner
 * that was used when observing, or it removes nothing.
 */
package app.publications2;

import androidx.lifecycle.LifecycleOwner;

import app.publications.hub.PublicationViewModel;

import com.evsanor.pressreader.android.publications.view.PublicationDetailsView;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PublicationDetailsClearAction extends Lambda<Unit> implements Function0<Unit> {
    public final PublicationDetailsView detailsView;
    public final LifecycleOwner lifecycleOwner;
    public final PublicationViewModel viewModel;

    public PublicationDetailsClearAction(PublicationDetailsView publicationDetailsView, LifecycleOwner lifecycleOwner, PublicationViewModel publicationViewModel) {
        super(0);
        this.detailsView = publicationDetailsView;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = publicationViewModel;
    }

    @Override
    public final Unit invoke() {
        PublicationDetailsView publicationDetailsView = this.detailsView;
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        PublicationViewModel publicationViewModel = this.viewModel;
        int i = PublicationDetailsView.defaultValue;
        Objects.requireNonNull(publicationDetailsView);
        // removeObservers drops only this owner's observers, so observers from other owners on the
        // same LiveData remain.
        publicationViewModel.newspapersLoaderState.removeObservers(lifecycleOwner);
        return Unit.INSTANCE;
    }
}
