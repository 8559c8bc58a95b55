/*
 * An Rx function that ignores its input and returns the book's license request. The request is
 * mapped by LICENSE_WRAPPER, and any error goes to LibraryItemErrorFallback along with the stored
 * library item.
 */
package app.library2;

import app.download3.BookItem;
import app.service2.ValueExtractor;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import io.reactivex.functions.Function;

/**
 * Once access to a book is granted, gets its license; when that fails and the book is already in
 * the library, the stored item is used instead.
 */
public final class LicenseRequestMapper implements Function {
    public final OpenBookHelper owner;
    public final Book book;
    public final boolean forceRenew;
    public final BookItem libraryItem;

    public LicenseRequestMapper(OpenBookHelper owner, Book book, boolean forceRenew, BookItem libraryItem) {
        this.owner = owner;
        this.book = book;
        this.forceRenew = forceRenew;
        this.libraryItem = libraryItem;
    }

    @Override
    public final Object apply(Object unit) {
        // An error in either getLicense or the mapping reaches the fallback. forceRenew is passed
        // to getLicense unchanged.
        return owner.bookService.getLicense(book, forceRenew).map(ValueExtractor.LICENSE_WRAPPER)
                .onErrorResumeNext(new LibraryItemErrorFallback(libraryItem, owner));
    }
}
