/*
 * Single-argument callback that sets the publications list's top offset from a dimension resource,
 * read through the resources of the view it receives.
 */
package app.hub3;

import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;

public final class TopOffsetLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final PublicationsListFragment fragment;

    public TopOffsetLambda(PublicationsListFragment publicationsListFragment) {
        super(1);
        this.fragment = publicationsListFragment;
    }

    @Override
    public final Object invoke(Object value) {
        View view = (View) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
        // getDimensionPixelOffset converts the dimension to pixels and truncates, so 12.5 pixels
        // becomes 12.
        int offset = view.getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        PublicationsListView listView = this.fragment.listView;
        // If the list view is not yet assigned, the offset is dropped.
        if (listView != null) {
            listView.setTopOffset(offset);
        }
        return kotlin.Unit.INSTANCE;
    }
}
