/*
 * Header row that sends clicks on its whole item view to an OnGroupClickListener, together with
 * its adapter position. onExpanded and onCollapsed are empty hooks that subclasses may override.
 */
package app.expandable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Header row of an expandable group: a click on it toggles the group.
 */
public abstract class ExpandableGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public OnGroupClickListener listener;

    public ExpandableGroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // While listener is unset, clicks do nothing, so the adapter has to assign it after
        // creating the holder.
        if (listener != null) {
            // getAdapterPosition can be NO_POSITION (-1) while the item is being removed or a
            // layout is pending; the listener receives that value unchanged.
            listener.onGroupClick(getAdapterPosition());
        }
    }

    public void onExpanded() {
    }

    public void onCollapsed() {
    }

    /** Returns true when the click collapsed the group. */
    public interface OnGroupClickListener {
        boolean onGroupClick(int flatPos);
    }
}
