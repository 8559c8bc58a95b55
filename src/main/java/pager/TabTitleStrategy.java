/*
 * Maps each tab position to the section at that index of the adapter's sections and sets a fixed
 * string resource as the tab's text. The TabLayoutMediator calls it for each tab.
 */
package pager;

import androidx.annotation.NonNull;

import com.evsanor.magnoliabn2.android.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import app.hub2.SearchPagerAdapter;

/**
 * Titles each search results tab after the section the pager shows at its position.
 */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final SearchPagerAdapter adapter;

    public TabTitleStrategy(SearchPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Positions follow the adapter's section order, the same order its pages use.
        SearchPagerAdapter.SearchSection section = new ArrayList<>(adapter.getSections()).get(position);
        int title;
        switch (section) {
            case All:
                title = R.string.search_tab_all;
                break;
            case Publications:
                title = R.string.search_tab_publications;
                break;
            case Books:
                title = R.string.books;
                break;
            case Interests:
                title = R.string.search_tab_interests;
                break;
            // Any section not named above gets the stories title.
            default:
                title = R.string.stories;
                break;
        }
        tab.setText(title);
    }
}
