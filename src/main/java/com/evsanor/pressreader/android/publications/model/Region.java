/*
 * A value object for one selectable region. Its equality covers title, item count and filter, so
 * the same region with a changed count is a different value.
 */
package com.evsanor.pressreader.android.publications.model;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.Objects;

/** One region to pick: its name, how many items it holds, and the filter that opens it. */
public final class Region {
    public final String title;
    public final int itemsCount;
    public final NewspaperFilter filter;

    public Region(String title, int itemsCount, NewspaperFilter filter) {
        this.title = title;
        this.itemsCount = itemsCount;
        this.filter = filter;
    }

    public String getTitle() {
        return title;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public NewspaperFilter getFilter() {
        return filter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Region)) return false;
        Region that = (Region) o;
        // itemsCount compares as a primitive, while title and filter go through Objects.equals.
        // For example, ("North", 12, f) and ("North", 13, f) are not equal.
        return itemsCount == that.itemsCount && Objects.equals(title, that.title) && Objects.equals(filter, that.filter);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares.
        return Objects.hash(title, itemsCount, filter);
    }
}
