package app.hub2;

import android.content.Context;
import android.view.View;

import app.books.BookRepository;
import app.library2.OpenBookHelper;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import items.CatalogItem;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Catalog entry for a book in a hub row; opening it hands the book to the hub listener instead of
 * opening it here.
 */
public final class BookItem extends CatalogItem {

    public final HubItemsAdapter owner;
    public final Book book;

    public final OpenBookHelper downloadState;
    public final BookRepository downloadAction;

    public BookItem(HubItemsAdapter adapter, Book book, CompositeDisposable subscription, int adapterPosition, int pageNumber) {
        // Adapter and page positions come from the caller; the remaining arguments are fixed for
        // every book.
        super(book, subscription, "", adapterPosition, pageNumber, false, false, false, null, 480);
        this.owner = adapter;
        this.book = book;
        this.downloadState = adapter.openBookHelper;
        this.downloadAction = adapter.bookHelper;
    }

    @Override
    public void open(Context context, View view, boolean flag) {
        // No null check here: a missing listener throws on open.
        owner.listener.onBookClick(book);
    }

    @Override
    public BookRepository getDownloadState() {
        return downloadAction;
    }

    @Override
    public OpenBookHelper getAccessState() {
        return downloadState;
    }
}
