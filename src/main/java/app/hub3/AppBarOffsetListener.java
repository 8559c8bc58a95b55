/*
 * Slides the publication details masthead sideways in step with the app bar's collapse, reading
 * the fragment's masthead view and toolbarOffset on every offset change.
 */
package app.hub3;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final PublicationDetailsFragment fragment;

    public AppBarOffsetListener(PublicationDetailsFragment publicationDetailsFragment) {
        this.fragment = publicationDetailsFragment;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        PublicationDetailsFragment.Factory factory = PublicationDetailsFragment.Factory;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // A zero scroll range would divide by zero, so the masthead is left where it was.
        if (totalScrollRange != 0) {
            // App bar offsets run from 0 down to minus the scroll range, so abs gives a fraction
            // from 0 to 1; e.g. offset -60 over range 120 gives 0.5, moving the masthead half of
            // toolbarOffset.
            float abs = Math.abs((float) i / totalScrollRange);
            View view = fragment.masthead;
            if (view != null) {
                view.setTranslationX(fragment.toolbarOffset * abs);
            }
        }
    }
}
