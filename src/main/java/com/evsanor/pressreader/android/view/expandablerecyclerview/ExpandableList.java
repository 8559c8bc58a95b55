/*
 * Keeps one expanded flag per group in an array parallel to the groups list, and maps between that
 * nested view and the flat row index a RecyclerView uses. getChildCount gives each group's rows,
 * getVisibleItemCount sums them, and getUnflattenedPosition walks the same counts to find the
 * group and row of a flat index. The array is sized once from the list, so the number of groups
 * must stay as it was at construction. Every group starts collapsed.
 */
package com.evsanor.pressreader.android.view.expandablerecyclerview;

import com.evsanor.pressreader.android.view.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * The groups of an expandable list with their expanded state, flattened into rows: each group is
 * its header row followed, while expanded, by one row per item.
 */
public final class ExpandableList {
    public final List<? extends ExpandableGroup> groups;
    public final boolean[] expanded;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    /** The rows group i takes: its header, plus its items while expanded. */
    public int getChildCount(int group) {
        return expanded[group] ? groups.get(group).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += getChildCount(i);
        }
        return count;
    }

    /**
     * Walks the groups in order and subtracts each group's rows until the index lands on a header
     * (0 left) or inside that group's items. With A expanded over 2 items and B collapsed, flat 2
     * gives A's child 1 and flat 3 gives B's header. Flat 4 or beyond runs past the end and
     * throws.
     */
    public ExpandableListPosition getUnflattenedPosition(int flatPos) {
        int remaining = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            int rows = getChildCount(i);
            if (remaining == 0) {
                // Header positions carry childPos -1.
                return new ExpandableListPosition(i, -1, ExpandableListPosition.GROUP);
            } else if (remaining < rows) {
                return new ExpandableListPosition(i, remaining - 1, ExpandableListPosition.CHILD);
            }
            remaining -= rows;
        }
        throw new IllegalArgumentException("Unknown flat position " + flatPos);
    }
}
