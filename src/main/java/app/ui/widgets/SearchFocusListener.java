/*
 * Refreshes the SearchView's icons on every focus change. When focus is lost, it also calls the
 * search listener's back callback.
 */
package app.ui.widgets;

import android.view.View;

import com.evsanor.pressreader.android.view.SearchView;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchView searchView;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        SearchView localSearchView = this.searchView;
        localSearchView.updateIcons();
        if (!hasFocus) {
            // The listener is read directly from the field, and a null listener simply skips the
            // callback.
            SearchView.SearchListener localSearchListener = localSearchView.listener;
            if (localSearchListener != null) {
                localSearchListener.onBackClicked();
            }
        }
    }

    public SearchFocusListener(SearchView searchView) {
        super();
        this.searchView = searchView;
    }
}
