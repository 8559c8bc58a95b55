/*
 * Connects publication cell callbacks to the onboarding fragment. A tap toggles a subscription in
 * the view model, selection state is membership in its selectedNewspapers, and thumbnails are
 * loaded with Glide into a BitmapTargetCallback. Every method reads the view model at call time
 * and throws if it is not yet initialized.
 */
package app.onboarding;

import androidx.fragment.app.FragmentActivity;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestBuilder;

import app.catalog.newspapers.BitmapTargetCallback;
import app.catalog.newspapers.PublicationsViewModel;
import app.core.Publication;
import kotlin.jvm.functions.Function1;
import image.loader.IssueThumbnailParams;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.publication.ui.PublicationCellBinder;

public final class PublicationSelectionListener implements PublicationCellBinder.SelectionListener {
    public final OemOnboardingFragment fragment;
    public final boolean loadImages;

    @Override
    public final void onPublicationSelected(Publication publication) {
        PublicationsViewModel onboardingViewModel = this.fragment.viewModel;
        if (onboardingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The constructor flag is passed on as the first argument. The cell's publication must be
        // an app.catalog3.Publication, or the cast throws ClassCastException.
        onboardingViewModel.toggleSubscription(this.loadImages, (app.catalog3.Publication) publication);
    }

    @Override
    public final boolean isPublicationSelected(Publication publication) {
        Intrinsics.checkNotNullParameter(publication, "publication");
        PublicationsViewModel onboardingViewModel = this.fragment.viewModel;
        if (onboardingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        app.catalog3.Publication catalogPublication = (app.catalog3.Publication) publication;
        // contains relies on the publication's equals, so selection follows the equality that
        // class defines.
        return onboardingViewModel.selectedNewspapers.contains(catalogPublication);
    }

    @Override
    public final void requestImage(IssueThumbnailParams thumbnailParams, Function1<? super Bitmap, Unit> updateAction) {
        FragmentActivity activity = this.fragment.getActivity();
        // When the fragment is detached, no request is made and updateAction is never called.
        if (activity != null) {
            if (this.fragment.viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            RequestBuilder<Bitmap> requestBuilder = thumbnailParams.loadInto(activity);
            int width = thumbnailParams.getWidth();
            // The target receives the requested width together with the callback that gets the
            // bitmap.
            requestBuilder.into(new BitmapTargetCallback(updateAction, width));
        }
    }

    public PublicationSelectionListener(final OemOnboardingFragment fragment, final boolean loadImages) {
        super();
        this.fragment = fragment;
        this.loadImages = loadImages;
    }
}
