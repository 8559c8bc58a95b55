/*
 * Submits the search for every editor action the text field reports, whatever the action id or key
 * event. Returning true marks the action as consumed, so the field does not run its default
 * handling.
 */
package search;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evsanor.pressreader.android.search.SearchView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchView searchView;

    public SearchEditorActionListener(final SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        searchView.submitSearch();
        return true;
    }
}
