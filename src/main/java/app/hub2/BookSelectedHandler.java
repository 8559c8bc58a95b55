/*
 * Kotlin function object that forwards a chosen Book to the HubAdapter listener's onBookClick and
 * returns Unit, so Kotlin code can take it as a one-argument callback.
 */
package app.hub2;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BookSelectedHandler extends Lambda<Unit> implements Function1<Book, Unit> {
    public final HubAdapter owner;

    public BookSelectedHandler(HubAdapter hubAdapter) {
        // The 1 passed to Lambda is the function's arity, matching Function1.
        super(1);
        this.owner = hubAdapter;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Book book) {
        Book book2 = book;
        HubAdapter.Listener listener = this.owner.listener;
        if (listener != null) {
            listener.onBookClick(book2);
        }
        return Unit.INSTANCE;
    }
}
