/*
 * Shows a list of search items in the suggestions view when invoked with a View. If the recycler
 * already holds a SearchSuggestionsAdapter, the items are handed to it. Otherwise a new adapter is
 * created, wired to a SearchSuggestionsClickForwarder and attached, replacing whatever adapter was
 * there.
 */
package app.publications2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog3.SearchItem;
import app.hub2.SearchSuggestionsAdapter;
import app.ui.widgets.ItemsAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SearchSuggestionsUpdater extends Lambda implements Function1 {
    public final SearchSuggestionsView suggestionsView;
    public final List<SearchItem> items;

    public SearchSuggestionsUpdater(SearchSuggestionsView searchSuggestionsView, List<? extends SearchItem> list) {
        super(1);
        this.suggestionsView = searchSuggestionsView;
        // An unchecked cast that only widens the element type; the list itself is stored by
        // reference.
        this.items = (List<SearchItem>) list;
    }

    @Override
    public final Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        SearchSuggestionsView searchSuggestionsView = this.suggestionsView;
        List<SearchItem> list = this.items;
        int defaultValue = SearchSuggestionsView.DEFAULT_STYLE;
        RecyclerView.Adapter adapter = searchSuggestionsView.getItemsRecycler().getAdapter();
        // Any other adapter type, or no adapter at all, leads to a new SearchSuggestionsAdapter.
        ItemsAdapter itemsAdapter = adapter instanceof SearchSuggestionsAdapter ? (SearchSuggestionsAdapter) adapter : null;
        if (itemsAdapter == null) {
            RecyclerView itemsRecycler = searchSuggestionsView.getItemsRecycler();
            SearchSuggestionsAdapter suggestionsAdapter = new SearchSuggestionsAdapter(list);
            // The listener is set before the adapter is attached, so it is already in place when
            // rows are bound.
            suggestionsAdapter.listener = new SearchSuggestionsClickForwarder(searchSuggestionsView);
            itemsRecycler.setAdapter(suggestionsAdapter);
        } else {
            itemsAdapter.setItems(list);
        }
        return Unit.INSTANCE;
    }
}
