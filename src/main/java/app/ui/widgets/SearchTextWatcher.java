/*
 * After each edit of the search text, this watcher sets the close button's visibility, passes the
 * new text to the search listener, and refreshes the view's icons. The before and on callbacks do
 * nothing, so all the work happens once per edit, after the change has been applied.
 */
package app.ui.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.evsanor.pressreader.android.view.SearchView;
import android.view.View;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchView searchView;

    @Override
    public final void afterTextChanged(Editable s) {
        // String.valueOf turns a null Editable into the text "null" rather than throwing.
        String query = String.valueOf(s);
        SearchView localSearchView = this.searchView;
        ImageView localImageView = localSearchView.searchClose;
        // Holds the visibility applied to the close button, not to the progress indicator, and
        // starts as VISIBLE.
        int progressVisibility = View.VISIBLE;
        // The close button shows only for a non-empty query while no progress is shown
        boolean isEmpty = query.length() == 0;
        // Example: the text "abc" with the progress indicator hidden leaves the button VISIBLE.
        // The same text while progress is showing, or empty text, sets it GONE.
        if (!isEmpty) {
            boolean progressVisible = localSearchView.progressIndicator.getVisibility() == View.VISIBLE;
            if (progressVisible) {
                progressVisibility = View.GONE;
            }
        } else {
            progressVisibility = View.GONE;
        }

        localImageView.setVisibility(progressVisibility);
        // The listener is told about every change, including one that leaves the text empty.
        SearchView.SearchListener listener = localSearchView.getListener();
        if (listener != null) {
            listener.onTextChanged(query);
        }

        localSearchView.updateIcons();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public SearchTextWatcher(SearchView searchView) {
        super();
        this.searchView = searchView;
    }
}
