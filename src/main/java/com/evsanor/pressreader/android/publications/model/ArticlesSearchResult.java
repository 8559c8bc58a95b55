/*
 * A value object for one query's loaded articles. equals and hashCode cover all three fields, so a
 * result with a new page of items compares unequal to the previous one.
 */
package com.evsanor.pressreader.android.publications.model;

import java.util.List;
import java.util.Objects;

import homefeed.Item;

/**
 * The articles found for one query so far: all loaded items, the offset where the last loaded
 * page starts (0 for a fresh list) and the query they answer.
 */
public final class ArticlesSearchResult {
    public final List<Item> items;
    public final int startOffset;
    public final String query;

    public ArticlesSearchResult(List<Item> items, int startOffset, String query) {
        this.items = items;
        this.startOffset = startOffset;
        this.query = query;
    }

    public List<Item> getItems() {
        return items;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public String getQuery() {
        return query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArticlesSearchResult)) return false;
        ArticlesSearchResult that = (ArticlesSearchResult) o;
        // Items compare through List.equals, element by element. The same items with offsets 0 and
        // 20 are still different results, and a null list or query matches only null.
        return startOffset == that.startOffset && Objects.equals(items, that.items) && Objects.equals(query, that.query);
    }

    @Override
    public int hashCode() {
        return Objects.hash(items, startOffset, query);
    }
}
