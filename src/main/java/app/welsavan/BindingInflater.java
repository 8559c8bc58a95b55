/*
 * Function that inflates fragment_publications_search and wraps its five required child views in a
 * PublicationsViewBinding. PublicationsSearchFragment hands out the shared INSTANCE from
 * bindingInflater(). The views are looked up one after another, and the first missing one aborts
 * with an exception naming its id.
 */
package app.welsavan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.binding2.PublicationsViewBinding;
import app.util.ThemeColors;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.SearchView;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class BindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final BindingInflater INSTANCE = new BindingInflater();

    public BindingInflater() {
        // Registers this object as a three-argument reference to PublicationsViewBinding's inflate
        // method.
        super(3, PublicationsViewBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/evsanor/pressreader/android/publications/databinding/FragmentPublicationsSearchBinding;", 0);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        LayoutInflater inflater = (LayoutInflater) p1;
        ViewGroup parent = (ViewGroup) p2;
        boolean attachToParent = (Boolean) p3;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        // Always inflated unattached, so parent only supplies layout params; the view is added by
        // hand below when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_publications_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // i always holds the id currently being looked up, so when the chain falls through it
        // names the first missing view. For example, if search_container and
        // search_loading_status_view exist but search_publications_container does not, the message
        // names search_publications_container.
        int i = R.id.search_container;
        FrameLayout frameLayout = (FrameLayout) ThemeColors.findChildViewById(view, R.id.search_container);

        if (frameLayout != null) {
            i = R.id.search_loading_status_view;
            LoadingStatusView loadingStatusView = (LoadingStatusView) ThemeColors.findChildViewById(view, R.id.search_loading_status_view);

            if (loadingStatusView != null) {
                i = R.id.search_publications_container;
                FrameLayout frameLayout2 = (FrameLayout) ThemeColors.findChildViewById(view, R.id.search_publications_container);

                if (frameLayout2 != null) {
                    i = R.id.search_publications_view;
                    PublicationsListView publicationsListView = (PublicationsListView) ThemeColors.findChildViewById(view, R.id.search_publications_view);

                    if (publicationsListView != null) {
                        i = R.id.search_search;
                        SearchView searchView = (SearchView) ThemeColors.findChildViewById(view, R.id.search_search);

                        if (searchView != null) {
                            // The root view is cast to CoordinatorLayout, so the layout's top
                            // element must be one.
                            return new PublicationsViewBinding((CoordinatorLayout) view, frameLayout, loadingStatusView, frameLayout2, publicationsListView, searchView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
