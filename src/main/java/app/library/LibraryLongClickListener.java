/*
 * On a long press, posts a LongClickEvent on the shared event bus and then flips the item's
 * selection state.
 */
package app.library;

import android.view.View;

import app.download2.MyLibraryItemView;
import app.bus.EventBus;
import app.mylibrary.LongClickEvent;

public final class LibraryLongClickListener implements View.OnLongClickListener {
    public final MyLibraryItemView viewModel;

    public LibraryLongClickListener(final MyLibraryItemView viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final boolean onLongClick(final View it) {
        EventBus.instance.post(new LongClickEvent());
        viewModel.toggleSelection();
        // Returning true marks the long press as consumed.
        return true;
    }
}
