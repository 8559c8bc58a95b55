/*
 * Handles the keyboard's search action for a SearchView: it hides the keyboard, tells the view's
 * listener to submit, and reports the action as handled. Any other action id is left unhandled.
 */
package app.ui.widgets;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evsanor.pressreader.android.view.SearchView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchView searchView;

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        SearchView localSearchView = this.searchView;

        // Only IME_ACTION_SEARCH counts. Returning false for every other action lets the editor
        // apply its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            localSearchView.hideKeyboard();
            SearchView.SearchListener searchListener = localSearchView.getListener();
            if (searchListener != null) {
                searchListener.onSubmit();
            }

            handled = true;
        }

        return handled;
    }

    public SearchEditorActionListener(SearchView searchView) {
        super();
        this.searchView = searchView;
    }
}
