/*
 * Gives suggestion title rows a span of 2, and every other row a span of 1; any position while no
 * adapter is set also gets 1.
 */
package app.publications2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hub2.SearchSuggestionsAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

public final class SearchSuggestionsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SearchSuggestionsView suggestionsView;

    public SearchSuggestionsSpanSizeLookup(SearchSuggestionsView searchSuggestionsView) {
        this.suggestionsView = searchSuggestionsView;
    }

    @Override
    public final int getSpanSize(int i) {
        RecyclerView.Adapter adapter = this.suggestionsView.getItemsRecycler().getAdapter();
        // Compares the view type with the Title enum's ordinal, so the adapter must report its
        // view types as SuggestionType ordinals. The span of 2 is fixed regardless of the grid's
        // span count.
        boolean z = adapter != null && adapter.getItemViewType(i) == SearchSuggestionsAdapter.SuggestionType.Title.ordinal();
        if (z) {
            return 2;
        }
        return 1;
    }
}
