/*
 * Presents a catalog Book as a NewspaperItem for download and list code, wrapping it in an
 * app.download3.BookItem with an empty string argument and the All filter mode. The open and
 * repository helpers are taken from the owning HubItemsAdapter at construction and returned by the
 * two getters. bind does no view work: it only tells the adapter's listener that this book was
 * clicked.
 */
package app.hub2;

import android.content.Context;
import android.view.View;

import app.books.BookRepository;
import app.library2.OpenBookHelper;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import app.download2.NewspaperItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.disposables.CompositeDisposable;

public final class BookItem extends NewspaperItem {

    public final HubItemsAdapter owner;
    public final Book book;

    public final OpenBookHelper downloadState;
    public final BookRepository downloadAction;

    public BookItem(HubItemsAdapter adapter, Book book, CompositeDisposable subscription, int adapterPosition, int pageNumber) {
        super(new app.download3.BookItem(book, null), subscription, "", adapterPosition, pageNumber, NewspaperFilter.FilterMode.All);
        this.owner = adapter;
        this.book = book;
        this.downloadState = adapter.openBookHelper;
        this.downloadAction = adapter.bookHelper;
    }

    @Override
    public void bind(Context context, View view, boolean flag) {
        // No null check is made here, so the adapter's listener must be set before bind runs, or a
        // NullPointerException is thrown.
        owner.listener.onBookClicked(book);
    }

    @Override
    public BookRepository getAdSource() {
        return downloadAction;
    }

    @Override
    public OpenBookHelper getBookHandler() {
        return downloadState;
    }
}
