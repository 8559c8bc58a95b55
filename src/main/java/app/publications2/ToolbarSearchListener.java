/*
 * Applies text typed in the publications toolbar as the query of a copy of the current filter,
 * hands that copy to the toolbar's filter listener, then empties and collapses the search view;
 * submit, back and close do nothing.
 */
package app.publications2;

import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.view.SearchView;

import app.di3.AppComponent;

public final class ToolbarSearchListener implements SearchView.SearchListener {
    public final NewspaperFilter filter;
    public final PublicationsToolbar toolbar;

    public ToolbarSearchListener(NewspaperFilter filter, PublicationsToolbar toolbar) {
        this.filter = filter;
        this.toolbar = toolbar;
    }

    @Override
    public final void onTextChanged(String s) {
        // Empty text is applied only when the requireSearchQuery setting is off; with it on,
        // clearing the box changes nothing.
        if (s.length() > 0 || !AppComponent.getInstance().getConfig().requireSearchQuery.enabled) {
            // Cloning leaves the held filter untouched, so each change starts from the same base
            // with only the query replaced.
            NewspaperFilter newFilter = filter.clone();
            newFilter.query = s;
            PublicationsToolbar.OnFilterChangedListener toolbarListener = toolbar.getListener();
            if (toolbarListener != null) {
                toolbarListener.onFilterChanged(newFilter);
            }

            // reset the search view without notifying its listener
            SearchView searchView = (SearchView) toolbar.findViewById(R.id.search);
            // The saved listener must be put back at the end; otherwise later typing in the search
            // view would reach no listener.
            SearchView.SearchListener listener = searchView.getListener();
            searchView.setListener(null);
            searchView.setText("");
            searchView.clearSearchFocus(false);
            searchView.findViewById(R.id.searchClose).setVisibility(View.GONE);
            searchView.setListener(listener);
        }
    }

    @Override
    public final void onSubmit() {}

    @Override
    public final void onBackClicked() {}

    @Override
    public final void onCloseClicked() {}
}
