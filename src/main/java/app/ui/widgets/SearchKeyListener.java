/*
 * Treats the Enter key as a search submit. On key release it hides the keyboard, calls the
 * listener's submit callback, and consumes the event.
 */
package app.ui.widgets;

import android.view.KeyEvent;
import android.view.View;

import com.evsanor.pressreader.android.view.SearchView;

public final class SearchKeyListener implements View.OnKeyListener {
    public final SearchView searchView;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        SearchView localSearchView = this.searchView;

        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Only ACTION_UP submits, so one press fires once. The Enter ACTION_DOWN is returned
            // unhandled and passes on.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                localSearchView.hideKeyboard();
                SearchView.SearchListener searchListener = localSearchView.listener;
                if (searchListener != null) {
                    searchListener.onSubmit();
                }

                handled = true;
            }
        }

        return handled;
    }

    public SearchKeyListener(SearchView searchView) {
        super();
        this.searchView = searchView;
    }
}
