/*
 * Deferred task that casts its stored object to SearchAutoComplete and calls showVisibility on it.
 * Any other object type throws ClassCastException when the task runs.
 */
package app.ralraro;

import com.evsanor.pressreader.android.search.SearchAutoComplete;

public final class SearchAutoCompleteRunnable implements Runnable {
    public final Object view;

    public SearchAutoCompleteRunnable(Object view) {
        this.view = view;
    }

    @Override
    public final void run() {
        SearchAutoComplete.showVisibility((SearchAutoComplete) this.view);
    }
}
