/*
 * Flips the expanded flag of one group in the shared ExpandableList and tells the RangeListener
 * which flat rows appeared or went. The row range comes from the earlier groups' row counts, so
 * the listener can pass it straight on as RecyclerView positions.
 */
package com.evsanor.pressreader.android.view.expandablerecyclerview;

/** Expands and collapses the groups of a list and reports the rows that appear or go. */
public final class ExpandCollapseHelper {
    public final ExpandableList expandableList;
    /**
     * Public and mutable; when it is null, toggleGroup still flips the flag but reports nothing.
     */
    public RangeListener rangeListener;

    public ExpandCollapseHelper(ExpandableList expandableList, RangeListener rangeListener) {
        this.expandableList = expandableList;
        this.rangeListener = rangeListener;
    }

    /** Toggles the group at a flat position; returns true when it was expanded (now collapsed). */
    public boolean toggleGroup(int flatPos) {
        // A child's flat position resolves to its own group too, so a toggle from a child row
        // toggles that group.
        ExpandableListPosition position = expandableList.getUnflattenedPosition(flatPos);
        int group = position.groupPos;
        boolean wasExpanded = expandableList.expanded[group];
        // start is the group's first item row, one past its header, which sits after all rows of
        // earlier groups. With group 0 expanded over 2 items (3 rows) and group 1 clicked, start
        // is 1 + 3 = 4.
        int start = 1;
        for (int i = 0; i < group; i++) {
            start += expandableList.getChildCount(i);
        }
        // The full item count is reported both ways, because expanding adds every item row and
        // collapsing removes every one.
        int count = expandableList.groups.get(group).getItemCount();
        // The flag is flipped before notifying, so a listener that reads the list sees the new row
        // count.
        expandableList.expanded[group] = !wasExpanded;
        if (rangeListener != null) {
            if (wasExpanded) {
                rangeListener.onRangeRemoved(start, count);
            } else {
                rangeListener.onRangeInserted(start, count);
            }
        }
        return wasExpanded;
    }

    /** Told of the rows a group's expanding adds (from start) or its collapsing removes. */
    public interface RangeListener {
        void onRangeInserted(int start, int count);

        void onRangeRemoved(int start, int count);
    }
}
