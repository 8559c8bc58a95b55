package app.books;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense;

import app.core.Result;
import app.download3.BookItem;

import book.access.BookAccessState;

import java.util.List;

import yo.u_2;

public final class NoOpBookRepository implements BookRepository {
    /**
     * The state stays Loading for good, since nothing ever replaces it.
     */
    public Result.Loading results = new Result.Loading<>();

    @Override
    public final u_2<Book> refreshBook(Book book) {
        return u_2.n(new Exception("Not supported."));
    }

    @Override
    public final void subscribe(kq.l_2 loadCompletion) {}

    @Override
    public final u_2<BookPagedResult> loadBooksPage(NewspaperFilter newspaperFilter, String lastId, int count) {
        return u_2.s(new BookPagedResult(null, null, null, 7, null));
    }

    @Override
    public final void clear() {}

    @Override
    public final u_2<yp.m_2> purchaseBook(BookPurchaseProduct bookPurchaseProduct) {
        return u_2.n(new Exception("Not supported."));
    }

    @Override
    public final Result<BookPagedResult> getBooksState() {
        return results;
    }

    @Override
    public final boolean isAvailable(BookItem bookItem) {
        // Reports every book as unavailable, consistent with isEnabled returning false.
        return false;
    }

    @Override
    public final u_2<Boolean> checkBooksAvailable() {
        return u_2.s(false);
    }

    @Override
    public final List<Book> getBooks() {
        return zp.s.a;
    }

    @Override
    public final u_2<BookAccessState> getBookDetails(Book book) {
        return u_2.n(new Exception("Not supported."));
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void resetState() {}

    @Override
    public final u_2<License> getLicense(Book book, boolean canDownload) {
        return u_2.n(new Exception("Not supported."));
    }

    @Override
    public final u_2<BookPagedResult> searchBooks(String query, int count, String lastId) {
        return u_2.s(new BookPagedResult(null, null, null, 7, null));
    }

    @Override
    public final u_2<BookRenewLicense> renewLicense(Book book) {
        return u_2.n(new Exception("Not supported."));
    }
}
