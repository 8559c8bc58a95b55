/*
 * Hands every scroll event of a RecyclerView to the publications list view's checkLoadMore. The
 * check therefore runs both while the list moves and whenever its scroll state changes.
 */
package app.publications2;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationsListScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsListView listView;

    public PublicationsListScrollListener(PublicationsListView publicationsListView) {
        this.listView = publicationsListView;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // The scroll deltas are ignored; the check is given only the view and the RecyclerView.
        PublicationsListView.checkLoadMore(this.listView, recyclerView);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // A state change can happen with no movement, for example when scrolling stops, so running
        // the check here as well covers that case.
        PublicationsListView.checkLoadMore(this.listView, recyclerView);
    }
}
