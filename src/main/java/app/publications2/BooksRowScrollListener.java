/*
 * Forwards every scroll of a row of books to BooksRowView.onRowScrolled, together with the row
 * view and its recycler. A change of scroll state and each scrolled step trigger the same call, so
 * the handler runs while the row moves and again when it settles. Neither the scroll deltas nor
 * the new state are passed on.
 */
package app.publications2;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.BooksRowView;

import kotlin.jvm.internal.Intrinsics;

public final class BooksRowScrollListener extends RecyclerView.OnScrollListener {
    public final BooksRowView booksRowView;

    public BooksRowScrollListener(BooksRowView booksRowView) {
        this.booksRowView = booksRowView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        BooksRowView.onRowScrolled(this.booksRowView, recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        BooksRowView.onRowScrolled(this.booksRowView, recyclerView);
    }
}
