package app.library2;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import app.service2.ValueExtractor;
import bp.Function;
import lq.Intrinsics;
import yp.Unit;

/**
 * After the Unit signal, loads the book again, honoring forceRefresh, and wraps the result with
 * LICENSE_WRAPPER.
 */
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
        Intrinsics.f(openBookHelper, "this$0");
        Intrinsics.f(book, "$book");
        Intrinsics.f(unit, "it");
        return openBookHelper.bookService.loadBook(book, forceRefresh).t(ValueExtractor.LICENSE_WRAPPER);
    }

    public BookRefreshMapper(OpenBookHelper openBookHelper, Book book, boolean forceRefresh) {
        this.owner = openBookHelper;
        this.book = book;
        this.forceRefresh = forceRefresh;
    }
}
