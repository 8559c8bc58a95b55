/*
 * Base for child rows. Unlike the group header, it adds no click handling, so subclasses wire
 * their own.
 */
package app.expandable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A child row of an expandable group. */
public abstract class ExpandableChildViewHolder extends RecyclerView.ViewHolder {
    public ExpandableChildViewHolder(View itemView) {
        super(itemView);
    }
}
