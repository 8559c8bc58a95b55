/*
 * View binding for the search_view layout: inflate builds the layout, and bind collects its child
 * views into final fields. The root must be a CoordinatorLayout. Children are found with
 * findViewById and are not checked, so a missing child is stored as null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.evsanor.magnoliabn2.android.R;
import com.google.android.material.tabs.TabLayout;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.view.FrameLayoutInterceptingTouches;
import com.evsanor.pressreader.android.view.SearchView;

public final class SearchViewBinding implements androidx.viewbinding.ViewBinding {

    public final CoordinatorLayout root;

    public final FrameLayout frameLayout;

    public final FrameLayoutInterceptingTouches touchInterceptor;

    public final TabLayout tabLayout;

    public final SearchView searchView;

    public final SearchSuggestionsView suggestionsView;

    public final ViewPager2 viewPager;

    public SearchViewBinding(CoordinatorLayout root, FrameLayout frameLayout, FrameLayoutInterceptingTouches touchInterceptor, TabLayout tabLayout, SearchView searchView, SearchSuggestionsView suggestionsView, ViewPager2 viewPager) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.touchInterceptor = touchInterceptor;
        this.tabLayout = tabLayout;
        this.searchView = searchView;
        this.suggestionsView = suggestionsView;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static SearchViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the inflater return the layout's own root rather than
        // the parent, which bind needs.
        View view = inflater.inflate(R.layout.search_view, parent, false);
        if (attachToParent) {
            // Added by hand when requested; parent must then be non-null.
            parent.addView(view);
        }
        return bind(view);
    }

    public static SearchViewBinding bind(View view) {
        // The root cast throws ClassCastException if the layout root is not a CoordinatorLayout. A
        // child of a different class than its field throws ClassCastException the same way.
        return new SearchViewBinding((CoordinatorLayout) view, view.findViewById(R.id.frame_layout),
                view.findViewById(R.id.touch_interceptor), view.findViewById(R.id.tab_layout),
                view.findViewById(R.id.search_view), view.findViewById(R.id.suggestions_view),
                view.findViewById(R.id.view_pager));
    }

}
