/*
 * Builds the list for a book search: a new list gets the books already shown, then the loaded
 * page's items, and the view model receives the page's next cursor and a success result. That
 * result's more-pages flag is true exactly when the cursor is non-null.
 */
package paging;

import java.util.ArrayList;
import java.util.List;

import app.core.Result;
import app.publications.hub.SearchViewModel;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import io.reactivex.functions.Consumer;

/**
 * Appends a loaded page of book results to the books already shown and keeps the cursor of the
 * next page; the result is marked as having more pages while a next page exists.
 */
public final class BooksPageConsumer implements Consumer<BookPagedResult> {
    public final List<Book> previousBooks;
    public final SearchViewModel viewModel;
    public final int kind;

    public BooksPageConsumer(List<Book> previousBooks, SearchViewModel viewModel, int kind) {
        this.previousBooks = previousBooks;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(BookPagedResult page) {
        // A fresh list each time, so the previous list handed in is never changed; null previous
        // books or null items simply add nothing.
        List<Book> books = new ArrayList<>();
        if (previousBooks != null) {
            books.addAll(previousBooks);
        }
        if (page.items != null) {
            books.addAll(page.items);
        }
        viewModel.booksCursor = page.nextPage;
        viewModel.bookResults.setValue(new Result.Success<>(books, page.nextPage != null));
    }
}
