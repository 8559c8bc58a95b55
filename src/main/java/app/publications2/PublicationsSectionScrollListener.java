/*
 * Feeds every scroll event of a section's RecyclerView into PublicationsSectionView.checkLoadMore,
 * both for movement and for scroll-state changes. It mirrors the list-view listener but targets
 * the section view.
 */
package app.publications2;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationsSectionScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsSectionView sectionView;

    public PublicationsSectionScrollListener(PublicationsSectionView publicationsSectionView) {
        this.sectionView = publicationsSectionView;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // The deltas are not used; only the section view and its RecyclerView are passed.
        PublicationsSectionView.checkLoadMore(this.sectionView, recyclerView);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // A state change can happen without movement, for example when scrolling stops, so running
        // the check here too keeps that moment from being missed.
        PublicationsSectionView.checkLoadMore(this.sectionView, recyclerView);
    }
}
