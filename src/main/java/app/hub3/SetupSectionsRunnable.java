/*
 * Builds or refreshes the hub sections list for the publications fragment. The first run creates
 * the hub adapter, wires its click handling, stores it on the fragment, sets its column width and
 * rows, and attaches it to the RecyclerView. Later runs reuse the stored adapter and only rebuild
 * rows from the new section list. Because it reads the sections view's measured width, the width
 * is meaningful only after that view has been measured.
 */
package app.hub3;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.hub2.HubAdapter;
import app.publications.hub.PublicationsHubViewModel;

import java.util.List;

public final class SetupSectionsRunnable implements Runnable {
    final PublicationsFragment fragment;
    final RecyclerView recyclerView;
    final List sections;
    final View sectionsView;

    public SetupSectionsRunnable(View view, PublicationsFragment publicationsFragment, RecyclerView recyclerView, List list) {
        this.sectionsView = view;
        this.fragment = publicationsFragment;
        this.recyclerView = recyclerView;
        this.sections = list;
    }

    @Override
    public final void run() {
        View sectionsView = this.sectionsView;
        PublicationsFragment publicationsFragment = this.fragment;
        RecyclerView recyclerView = this.recyclerView;
        List list = this.sections;
        // Whether the fragment already holds an adapter decides between first-time setup and a
        // refresh.
        HubAdapter sectionsAdapter = publicationsFragment.sectionsAdapter;
        if (sectionsAdapter == null) {
            PublicationsHubViewModel viewModel = publicationsFragment.viewModel;
            if (viewModel != null) {
                HubAdapter hubAdapter = new HubAdapter(viewModel);
                hubAdapter.listener = new PublicationsCallbacks(publicationsFragment);
                publicationsFragment.sectionsAdapter = hubAdapter;
                // The first width comes from the sections view; LayoutChangeListener updates it
                // later from the RecyclerView's width.
                hubAdapter.columnWidth = sectionsView.getMeasuredWidth();
                Context context = sectionsView.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "it.context");
                hubAdapter.buildRows(list, context);
                // The adapter is attached only after its rows have been built.
                recyclerView.setAdapter(hubAdapter);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else if (sectionsAdapter != null) {
            // The refresh path takes its context from the RecyclerView rather than from the
            // sections view.
            Context context = recyclerView.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "safePublicationSections.context");
            sectionsAdapter.buildRows(list, context);
        }
    }
}
