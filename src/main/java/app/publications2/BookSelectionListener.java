/*
 * Adapts the hub items adapter's listener interface to a single function: each clicked book is
 * checked for null and handed to the function given at construction.
 */
package app.publications2;

import app.hub2.HubItemsAdapter;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class BookSelectionListener implements HubItemsAdapter.ItemActionListener {
    public final Function1<Book, Unit> onBookSelected;

    public BookSelectionListener(Function1<? super Book, Unit> function1) {
        this.onBookSelected = (Function1<Book, Unit>) function1;
    }

    @Override // app.hub2.HubItemsAdapter.ItemActionListener
    public final void onBookClicked(Book book) {
        Intrinsics.checkNotNullParameter(book, "book");
        this.onBookSelected.invoke(book);
    }

    /**
     * Range changes are ignored; only book clicks are forwarded.
     */
    @Override // app.hub2.HubItemsAdapter.ItemActionListener
    public final void onRangeChanged(int i, int i2) {
    }
}
