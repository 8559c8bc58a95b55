/*
 * Continues a chain after a book's library entry has been removed: it asks the book service for
 * the book's license again and wraps the result with ValueExtractor.LICENSE_WRAPPER. forceRefresh
 * is passed straight through to the service call.
 */
package app.library2;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import app.service2.ValueExtractor;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class BookRefreshMapper implements Function {
    public final Book book;
    public final boolean forceRefresh;
    public final OpenBookHelper owner;

    @Override // bp.Function
    public final Object apply(Object obj) {
        OpenBookHelper openBookHelper = owner;
        Book book = this.book;
        boolean forceRefresh = this.forceRefresh;
        Unit unit = (Unit) obj;
        Intrinsics.checkNotNullParameter(openBookHelper, "this$0");
        Intrinsics.checkNotNullParameter(book, "$book");
        // The incoming value only signals that the removal step has finished.
        Intrinsics.checkNotNullParameter(unit, "it");
        return openBookHelper.bookService.getLicense(book, forceRefresh).map(ValueExtractor.LICENSE_WRAPPER);
    }

    public BookRefreshMapper(OpenBookHelper openBookHelper, Book book, boolean forceRefresh) {
        this.owner = openBookHelper;
        this.book = book;
        this.forceRefresh = forceRefresh;
    }
}
