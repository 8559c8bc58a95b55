/*
 * Bridges the suggestions adapter's callbacks to the suggestions view's ClickedListener. A
 * selected suggestion is forwarded with its name and flag, and a clear-history request becomes
 * onClearClicked. The listener is read at each callback, so it can be set or changed after this
 * forwarder is attached; with none set, callbacks are dropped.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

import app.hub2.SearchSuggestionsAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionsClickForwarder implements SearchSuggestionsAdapter.SearchSuggestionListener {
    public final SearchSuggestionsView suggestionsView;

    public SearchSuggestionsClickForwarder(SearchSuggestionsView searchSuggestionsView) {
        this.suggestionsView = searchSuggestionsView;
    }

    @Override
    public final void onSuggestionSelected(String str, boolean z) {
        // The name must be non-null; the boolean is passed on without interpretation.
        Intrinsics.checkNotNullParameter(str, "name");
        SearchSuggestionsView.ClickedListener clickedListener = this.suggestionsView.getClickedListener();
        if (clickedListener != null) {
            clickedListener.onSuggestionSelected(str, z);
        }
    }

    @Override
    public final void onClearHistory() {
        SearchSuggestionsView.ClickedListener clickedListener = this.suggestionsView.getClickedListener();
        if (clickedListener != null) {
            clickedListener.onClearClicked();
        }
    }
}
