/*
 * Contract for the books feature. It covers availability checks, paged catalog loading and search
 * as Singles, license, purchase, renewal and detail operations, and a cached paged state. Callers
 * observe that state through subscribe and read it with getBooksState and getBooks.
 * NoOpBookRepository is the disabled implementation.
 */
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

import io.reactivex.Single;

public interface BookRepository {

    boolean isEnabled();

    boolean isAvailable(BookItem bookItem);

    Single<kotlin.Unit> purchaseBook(BookPurchaseProduct bookPurchaseProduct);

    Single<Boolean> checkBooksAvailable();

    /**
     * FeaturedBooksMapper calls this with a null lastId and a count of 20; note the parameter
     * order differs from searchBooks, which takes count before lastId.
     */
    Single<BookPagedResult> loadBooksPage(NewspaperFilter newspaperFilter, String lastId, int count);

    Single<BookPagedResult> searchBooks(String query, int count, String lastId);

    Single<License> getLicense(Book book, boolean canDownload);

    Single<Book> refreshBook(Book book);

    /**
     * PagedResultConsumer shows one way a completion is fed: the repository state is updated
     * first, then the callback gets the new Result.
     */
    void subscribe(kotlin.jvm.functions.Function1<? super Result<BookPagedResult>, kotlin.Unit> loadCompletion);

    void clear();

    void resetState();

    Result<BookPagedResult> getBooksState();

    List<Book> getBooks();

    Single<BookRenewLicense> renewLicense(Book book);

    Single<BookAccessState> getBookDetails(Book book);
}
