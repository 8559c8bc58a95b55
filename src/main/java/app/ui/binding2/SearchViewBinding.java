package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.view.FrameLayoutInterceptingTouches;
import com.evsanor.pressreader.android.view.SearchView;

/**
 * Holds the views of the search screen: tabs, a pager, the search field, suggestions and a
 * touch-intercepting frame. The root is a coordinator layout.
 */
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
    public final View b() {
        return root;
    }

}
