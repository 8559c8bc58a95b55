/*
 * Callable that builds the bookshelf list. It empties the view model's selected and pending books,
 * copies the library's items and returns them sorted with ReverseFieldComparator.
 * BookshelfViewModel.loadBooks runs it on the io scheduler, so the clearing happens on that thread
 * too.
 */
package bookshelf;

import app.di3.AppComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.library3.IssueItem;

public final class BooksLoader implements Callable {
    public final BookshelfViewModel viewModel;

    public BooksLoader(BookshelfViewModel bookshelfViewModel) {
        viewModel = bookshelfViewModel;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        BookshelfViewModel bookshelfViewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(bookshelfViewModel, "this$0");
        bookshelfViewModel.selectedBookSet.clear();
        bookshelfViewModel.pendingBooks.clear();
        List<IssueItem> books = AppComponent.getInstance().getLibrary().getItems();
        ArrayList copy = new ArrayList<>();
        // The library's item list must be an ArrayList, or this cast throws ClassCastException.
        for (Object book : (ArrayList) books) {
            IssueItem item = (IssueItem) book;
            copy.add(book);
        }
        return CollectionsKt.sortedWith(copy, new ReverseFieldComparator<>());
    }
}
