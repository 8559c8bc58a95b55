/*
 * Reacts to a List emission by rebinding the downloaded-issues holder at the top of the library
 * list. The list's contents are ignored, so any emission, even an empty list, triggers the same
 * work.
 */
package app.more;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.CardViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerFirstItemListConsumer implements io.reactivex.functions.Consumer {
    public final RecyclerView recyclerView;
    public final MyLibraryFragment.LibraryAdapter target;
    public final MyLibraryFragment owner;

    public RecyclerFirstItemListConsumer(RecyclerView recyclerView, MyLibraryFragment.LibraryAdapter target, MyLibraryFragment owner) {
        this.recyclerView = recyclerView;
        this.target = target;
        this.owner = owner;
    }

    public final void accept(Object item) {
        RecyclerView.ViewHolder viewHolder;
        RecyclerView recycler_view = this.recyclerView;
        MyLibraryFragment.LibraryAdapter adapter = this.target;
        MyLibraryFragment host = this.owner;
        List list = (List) item;
        var DEFAULT_POSITION = MyLibraryFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(recycler_view, "$recycler_view");
        Intrinsics.checkNotNullParameter(adapter, "$this_apply");
        Intrinsics.checkNotNullParameter(host, "this$0");
        // Looks up position 0; if that row is scrolled off or not yet laid out, the result is null
        // and nothing is rebound.
        viewHolder = recycler_view.findViewHolderForAdapterPosition(0);
        if (viewHolder != null) {
            // Binding goes through host.adapter, which may be null, and the holder must be a
            // CardViewHolder or the cast fails.
            MyLibraryFragment.LibraryAdapter libraryAdapter = host.adapter;
            if (libraryAdapter != null) {
                libraryAdapter.bindDownloadedHolder((CardViewHolder) viewHolder);
            }
        }
    }
}
