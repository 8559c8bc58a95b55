/*
 * Pairs a title with a list of Parcelable items; ExpandableList reads getItemCount to size each
 * group's rows.
 */
package com.evsanor.pressreader.android.view.expandablerecyclerview.models;

import android.os.Parcelable;

import java.util.List;

/** A titled group of items, shown as a header row with its items below while expanded. */
public class ExpandableGroup<T extends Parcelable> {
    public final String title;
    public final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public int getItemCount() {
        // A null item list counts as an empty group, so the group shows only its header.
        return items == null ? 0 : items.size();
    }
}
