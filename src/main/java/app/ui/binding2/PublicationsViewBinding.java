/*
 * Holds the views of the publications screen: the root coordinator layout, two frame layouts, the
 * loading status view, the publications list and the search view, all supplied by the caller. It
 * performs no lookups or checks, so every argument, including null, is stored exactly as passed.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.SearchView;

public final class PublicationsViewBinding implements androidx.viewbinding.ViewBinding {

    public final CoordinatorLayout root;

    public final FrameLayout frameLayout;

    public final LoadingStatusView loadingStatus;

    public final FrameLayout frameLayout2;

    public final PublicationsListView publicationsList;

    public final SearchView searchView;

    /**
     * Arguments are stored in the order given; the caller must match each view to its role.
     */
    public PublicationsViewBinding(CoordinatorLayout root, FrameLayout frameLayout, LoadingStatusView loadingStatus, FrameLayout frameLayout2, PublicationsListView publicationsList, SearchView searchView) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.loadingStatus = loadingStatus;
        this.frameLayout2 = frameLayout2;
        this.publicationsList = publicationsList;
        this.searchView = searchView;
    }

    @Override
    public final View getRoot() {
        // Returns the CoordinatorLayout given as root; ViewBinding needs it as the screen's top
        // view.
        return root;
    }

}
