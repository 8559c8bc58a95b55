/*
 * Success handler for a book search page. It records the query and next-page cursor on the view
 * model, then posts the page's books as a successful result. The cursor is written before the
 * result is posted, so observers reacting to the result already see the next page's cursor.
 */
package consumers;

import app.core.Result;
import app.publications.hub.SearchViewModel;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page of a book search (kind 3): the query it answers and the cursor of the next page
 * are kept, and the books replace the shown results, marked as having more pages while a next
 * page exists.
 */
public final class QueryConsumer implements Consumer<BookPagedResult> {
    public final SearchViewModel viewModel;
    public final String query;
    public final int kind;

    public QueryConsumer(SearchViewModel viewModel, String query, int kind) {
        this.viewModel = viewModel;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final void accept(BookPagedResult page) {
        // A null item list gives an empty list, so a page without items still posts Success rather
        // than an error. The new list keeps the posted value apart from the page's own list.
        List<Book> books = page.items != null ? new ArrayList<>(page.items) : new ArrayList<>();
        viewModel.bookQuery = query;
        viewModel.booksCursor = page.nextPage;
        // The flag is true only when nextPage is non-null; a last page whose nextPage is null
        // posts false.
        viewModel.bookResults.setValue(new Result.Success<>(books, page.nextPage != null));
    }
}
