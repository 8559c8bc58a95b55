/*
 * Turns a loaded BookPagedResult into the search view model's state. Earlier items are carried
 * over when both a query and a shown state exist, the page's books are appended as hub items, and
 * the result replaces searchResults on the calling thread.
 */
package app.publications.hub;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.Result;
import io.reactivex.functions.Consumer;

/**
 * Success end of a books page of the publications search (kind 1). A first page (no cursor)
 * replaces the list; a later page is appended to the books already shown. The page's cursor is
 * kept as the view model's pending query, so the list's end asks for the next page.
 */
public final class BookPageConsumer implements Consumer<Object> {
    public final String query;
    public final Result<SearchResultState> previous;
    public final SearchViewModel2 viewModel;
    public final int kind;

    public BookPageConsumer(String query, Result<SearchResultState> previous, SearchViewModel2 viewModel, int kind) {
        this.query = query;
        this.previous = previous;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        BookPagedResult page = (BookPagedResult) value;
        List<HubItemView<?>> items = new ArrayList<>();
        // previous may be null or hold no data, and in either case nothing is carried over.
        SearchResultState shown = previous != null ? previous.getData() : null;
        // With a null query the page is treated as the first one, and the list starts empty.
        if (query != null && shown != null) {
            items.addAll(shown.newspapers);
        }
        for (Book book : page.items) {
            items.add(new HubItemView.Book(new HubItem.SingleBook(book)));
        }
        // The cursor is stored before the state is set, so an observer that reacts to the new
        // state already sees the new pendingQuery.
        viewModel.pendingQuery = page.nextPage;
        // Only the item list is filled: the other lists are empty and three fields are null. The
        // count is the combined size, so 20 kept items plus 10 new books gives 30.
        SearchResultState state = new SearchResultState(viewModel.filter, items, Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), null, null, null, items.size());
        // setValue requires the main thread, so this consumer has to observe there.
        viewModel.searchResults.setValue(new Result.Success<>(state, false));
    }
}
