/*
 * Handles a long press the same way as LibraryLongClickListener: posts a LongClickEvent on the
 * shared bus, then toggles the item's selection.
 */
package app.library;

import android.view.View;

import app.download2.MyLibraryItemView;
import app.bus.EventBus;
import app.mylibrary.LongClickEvent;

public final class ThumbnailLongClickListener implements View.OnLongClickListener {
    public final MyLibraryItemView viewModel;

    public ThumbnailLongClickListener(final MyLibraryItemView viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final boolean onLongClick(final View it) {
        EventBus.instance.post(new LongClickEvent());
        viewModel.toggleSelection();
        // True consumes the long press.
        return true;
    }
}
