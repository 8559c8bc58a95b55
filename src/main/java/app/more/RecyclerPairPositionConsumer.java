/*
 * Reacts to a Pair emission by rebinding the bookmark header holder of the library list. The
 * pair's values are never read and serve only as a trigger.
 */
package app.more;

import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.CardViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerPairPositionConsumer implements io.reactivex.functions.Consumer {
    public final RecyclerView recyclerView;
    public final MyLibraryFragment.LibraryAdapter target;
    public final MyLibraryFragment owner;

    public RecyclerPairPositionConsumer(RecyclerView recyclerView, MyLibraryFragment.LibraryAdapter target, MyLibraryFragment owner) {
        this.recyclerView = recyclerView;
        this.target = target;
        this.owner = owner;
    }

    public final void accept(Object item) {
        RecyclerView.ViewHolder viewHolder;
        RecyclerView recycler_view = this.recyclerView;
        MyLibraryFragment.LibraryAdapter adapter = this.target;
        MyLibraryFragment host = this.owner;
        Pair positions = (Pair) item;
        var DEFAULT_POSITION = MyLibraryFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(recycler_view, "$recycler_view");
        Intrinsics.checkNotNullParameter(adapter, "$this_apply");
        Intrinsics.checkNotNullParameter(host, "this$0");
        // The header position comes from the captured adapter, while binding goes through
        // host.adapter. If the header row is not laid out, the lookup returns null and nothing
        // happens.
        viewHolder = recycler_view.findViewHolderForAdapterPosition(adapter.getBookmarkHeaderIndex());
        if (viewHolder != null) {
            MyLibraryFragment.LibraryAdapter libraryAdapter = host.adapter;
            if (libraryAdapter != null) {
                // The holder at the header index must be a CardViewHolder, or the cast throws
                // ClassCastException.
                libraryAdapter.bindBookmarkHolder((CardViewHolder) viewHolder);
            }
        }
    }
}
