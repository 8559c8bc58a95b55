package app.books;

import app.core.Result;
import app.download3.BookItem;

import book.access.BookAccessState;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense;

import java.util.List;

import yo.u_2;

/**
 * Contract for the books catalog; NoOpBookRepository returns empty results or "Not supported."
 * errors when books are off.
 */
public interface BookRepository {

    boolean isEnabled();

    boolean isAvailable(BookItem bookItem);

    u_2<yp.m_2> purchaseBook(BookPurchaseProduct bookPurchaseProduct);

    u_2<Boolean> checkBooksAvailable();

    u_2<BookPagedResult> loadBooksPage(NewspaperFilter newspaperFilter, String lastId, int count);

    u_2<BookPagedResult> searchBooks(String query, int count, String lastId);

    u_2<License> getLicense(Book book, boolean canDownload);

    u_2<Book> refreshBook(Book book);

    /**
     * The callback receives the updated paged result after each page load.
     */
    void subscribe(kq.l_2 loadCompletion);

    void clear();

    void resetState();

    /**
     * Returns the current loading state of the catalog rather than starting a load.
     */
    Result<BookPagedResult> getBooksState();

    List<Book> getBooks();

    u_2<BookRenewLicense> renewLicense(Book book);

    u_2<BookAccessState> getBookDetails(Book book);
}
