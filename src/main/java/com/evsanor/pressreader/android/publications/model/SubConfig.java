/*
 * An immutable holder of one Sort, compared by value, so two configs with the same sort are equal
 * and hash alike.
 */
package com.evsanor.pressreader.android.publications.model;

import java.util.Objects;

/** Settings of a section's sub-items (the categories of a Categories section). */
public final class SubConfig {
    private final Sort sort;

    public SubConfig(Sort sort) {
        this.sort = sort;
    }

    public final Sort getSort() {
        return sort;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof SubConfig && sort == ((SubConfig) o).sort);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null sort, which matches equals treating two null-sort
        // configs as equal.
        return Objects.hashCode(sort);
    }
}
