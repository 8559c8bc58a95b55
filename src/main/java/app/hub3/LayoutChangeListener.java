/*
 * Keeps the hub adapter's column width in step with the RecyclerView's measured width after each
 * layout pass. When the width changes, it stores the new value and asks the adapter to rebind
 * every publications row. Adjacent rows are grouped into ranges, so each run of rows gets one
 * change notification.
 */
package app.hub3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.hub2.HubAdapter;

import com.evsanor.pressreader.android.publications.model.HubItemView;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    final PublicationsFragment fragment;
    final RecyclerView recyclerView;

    public LayoutChangeListener(PublicationsFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PublicationsFragment fragment = this.fragment;
        RecyclerView recyclerView = this.recyclerView;
        PublicationsFragment.Companion companion = PublicationsFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "$this_apply");
        HubAdapter hubAdapter = fragment.sectionsAdapter;
        // Nothing happens before the fragment has an adapter or while the width is unchanged, so
        // repeated layouts at the same width send no notifications.
        if (hubAdapter != null && hubAdapter.columnWidth != recyclerView.getMeasuredWidth()) {
            hubAdapter.columnWidth = recyclerView.getMeasuredWidth();
            int itemCount = hubAdapter.getItemCount();
            // rangeStart is -1 outside a run of PublicationsRow items, otherwise the index where
            // the current run began. For example, items R, R, X, R produce
            // notifyItemRangeChanged(0, 2) at X and then (3, 1) after the loop.
            int rangeStart = -1;
            for (int position = 0; position < itemCount; ++position) {
                if (hubAdapter.getItem(position) instanceof HubItemView.PublicationsRow) {
                    if (rangeStart != -1) continue;
                    rangeStart = position;
                    continue;
                }
                if (rangeStart == -1) continue;
                hubAdapter.notifyItemRangeChanged(rangeStart, position - rangeStart);
                rangeStart = -1;
            }
            // Closes a run that reaches the end of the list, because the loop meets no non-row
            // item to end it.
            if (rangeStart != -1) {
                hubAdapter.notifyItemRangeChanged(rangeStart, hubAdapter.getItemCount() - rangeStart);
            }
        }
    }
}
