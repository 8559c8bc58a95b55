/*
 * Connects an ExpandableList to RecyclerView: item count, view type and binding all go through the
 * list's flat-to-group mapping, and subclasses supply only the holders and the binding for headers
 * and items. Group holders get this adapter as their click listener. onGroupClick passes the
 * position to the ExpandCollapseHelper, and the helper calls back onRangeInserted or
 * onRangeRemoved, which turn the row range into RecyclerView notifications. The list and the
 * helper are built once from the given groups and shared by all of these steps.
 */
package com.evsanor.pressreader.android.view.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.view.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import app.expandable.ExpandableChildViewHolder;
import app.expandable.ExpandableGroupViewHolder;

/**
 * A RecyclerView adapter over groups that expand and collapse: a click on a group's header
 * toggles the rows of its items.
 */
public abstract class ExpandableRecyclerAdapter<GVH extends ExpandableGroupViewHolder, CVH extends ExpandableChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ExpandableGroupViewHolder.OnGroupClickListener, ExpandCollapseHelper.RangeListener {
    public final ExpandableList expandableList;
    public final ExpandCollapseHelper helper;

    public ExpandableRecyclerAdapter(List<? extends ExpandableGroup> groups) {
        this.expandableList = new ExpandableList(groups);
        this.helper = new ExpandCollapseHelper(expandableList, this);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the position type returned by getItemViewType, so GROUP creates a
        // header holder and any other value creates an item holder.
        if (viewType == ExpandableListPosition.GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            // This lets the header holder report clicks to onGroupClick on this adapter.
            holder.listener = this;
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.groups.get(listPosition.groupPos);
        if (listPosition.type == ExpandableListPosition.GROUP) {
            // The unchecked casts hold because onCreateViewHolder created the holder from the same
            // position type.
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            // Binding also applies the header's expanded or collapsed look, so the rebind after
            // notifyItemChanged shows the new state.
            if (expandableList.expanded[listPosition.groupPos]) {
                groupHolder.onExpanded();
            } else {
                groupHolder.onCollapsed();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, listPosition.childPos);
        }
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.getUnflattenedPosition(position).type;
    }

    @Override
    public boolean onGroupClick(int flatPos) {
        // Returns true when the group was expanded and is now collapsed.
        return helper.toggleGroup(flatPos);
    }

    @Override
    public void onRangeInserted(int start, int count) {
        // The header is rebound so its arrow follows the new state.
        notifyItemChanged(start - 1);
        // A group with no items changes only its header, so no empty range is reported.
        if (count > 0) {
            notifyItemRangeInserted(start, count);
        }
    }

    @Override
    public void onRangeRemoved(int start, int count) {
        // start - 1 is the group's header row, since toggleGroup puts start one past the header.
        notifyItemChanged(start - 1);
        if (count > 0) {
            notifyItemRangeRemoved(start, count);
        }
    }
}
