/*
 * Wraps a catalog book as a hub list item. The constructor passes the parent a book item built
 * from the book, with no title, the given size and the All filter mode, and it keeps the adapter's
 * repository and open helper for the two getters to return. Binding opens the book's details page
 * instead of filling the row.
 */
package app.hub2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.books.BookRepository;
import app.di3.AppComponent;
import app.library2.OpenBookHelper;
import app.navigation.PageNavigator;
import app.download2.NewspaperItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import io.reactivex.disposables.CompositeDisposable;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

public final class BookItemModel extends NewspaperItem {
    public final Book book;
    public final BookRepository downloadState;
    public final OpenBookHelper accessState;

    /**
     * Both helpers are read from the adapter once here, so a later reassignment of those adapter
     * fields does not reach this item.
     */
    public BookItemModel(HubItemAdapter adapter, Book book, CompositeDisposable subscriber, int width, int height) {
        super(new app.download3.BookItem(book, null), subscriber, "", width, height, NewspaperFilter.FilterMode.All);
        this.book = book;
        this.accessState = adapter.openBookHelper;
        this.downloadState = adapter.bookRepository;
    }

    @Override
    public void bind(Context context, View view, boolean showLastEdition) {
        Bundle b = new Bundle();
        b.putSerializable("BookDetailsFragment.Book", book);
        // The context is used only to find the router fragment; view and showLastEdition play no
        // part.
        AppComponent.getInstance().getNavigator().openBookDetails(PageNavigator.findRouterFragment(context), b);
    }

    @Override
    public BookRepository getAdSource() {
        return this.downloadState;
    }

    @Override
    public OpenBookHelper getBookHandler() {
        return this.accessState;
    }
}
