/*
 * Immutable result of ExpandableList.getUnflattenedPosition; type is CHILD or GROUP, and the
 * adapter also uses it as the RecyclerView view type.
 */
package com.evsanor.pressreader.android.view.expandablerecyclerview;

/** A flat list position resolved to its group and, for a child row, its index in the group. */
public final class ExpandableListPosition {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public final int groupPos;
    public final int childPos;
    public final int type;

    public ExpandableListPosition(int groupPos, int childPos, int type) {
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.type = type;
    }
}
