/*
 * Converts the hub configuration's Sort into the catalog filter's sort order by matching the
 * constant name.
 */
package com.evsanor.pressreader.android.publications.model;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

public final class PubHubConfigurationKt {
    private PubHubConfigurationKt() {
    }

    /** The filter sort order of the same name; null for no sort. */
    public static NewspaperFilter.SortOrder toNewspaperFilterSortType(Sort sort) {
        // Enum.valueOf is exact and case-sensitive. Every Sort constant needs a SortOrder of the
        // same name, or this throws IllegalArgumentException.
        return sort == null ? null : NewspaperFilter.SortOrder.valueOf(sort.name());
    }
}
