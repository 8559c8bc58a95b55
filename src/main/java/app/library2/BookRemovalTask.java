/*
 * Removes a book from the owner's library when called and returns Unit, so it can start an Rx
 * chain through Single.fromCallable whose next step runs only after the removal.
 */
package app.library2;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class BookRemovalTask implements Callable {
    public final Book book;
    public final OpenBookHelper owner;

    public BookRemovalTask(OpenBookHelper openBookHelper, Book book) {
        this.owner = openBookHelper;
        this.book = book;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        OpenBookHelper openBookHelper = owner;
        Book book = this.book;
        Intrinsics.checkNotNullParameter(openBookHelper, "this$0");
        Intrinsics.checkNotNullParameter(book, "$book");
        openBookHelper.removeBook(book);
        return Unit.INSTANCE;
    }
}
