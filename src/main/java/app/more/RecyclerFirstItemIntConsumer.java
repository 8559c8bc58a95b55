/*
 * Reacts to an Integer emission by rebinding the downloaded-issues holder at adapter position 0 of
 * the library list. The emitted count is only a trigger and is never read.
 */
package app.more;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.CardViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerFirstItemIntConsumer implements io.reactivex.functions.Consumer {
    public final RecyclerView recyclerView;
    public final MyLibraryFragment.LibraryAdapter target;
    public final MyLibraryFragment owner;

    public RecyclerFirstItemIntConsumer(RecyclerView recyclerView, MyLibraryFragment.LibraryAdapter target, MyLibraryFragment owner) {
        this.recyclerView = recyclerView;
        this.target = target;
        this.owner = owner;
    }

    public final void accept(Object item) {
        RecyclerView.ViewHolder viewHolder;
        RecyclerView recycler_view = this.recyclerView;
        MyLibraryFragment.LibraryAdapter adapter = this.target;
        MyLibraryFragment host = this.owner;
        Integer count = (Integer) item;
        var DEFAULT_POSITION = MyLibraryFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(recycler_view, "$recycler_view");
        Intrinsics.checkNotNullParameter(adapter, "$this_apply");
        Intrinsics.checkNotNullParameter(host, "this$0");
        // findViewHolderForAdapterPosition returns null when position 0 is not currently laid out,
        // and then the update is skipped.
        viewHolder = recycler_view.findViewHolderForAdapterPosition(0);
        if (viewHolder != null) {
            // The fragment's current adapter is used rather than the captured one, and a null
            // adapter also skips the update. The holder at position 0 must be a CardViewHolder, or
            // the cast throws ClassCastException.
            MyLibraryFragment.LibraryAdapter libraryAdapter = host.adapter;
            if (libraryAdapter != null) {
                libraryAdapter.bindDownloadedHolder((CardViewHolder) viewHolder);
            }
        }
    }
}
