/*
 * Holds the recommended featured list. Its element type allows only publication entries, while the
 * hot spot response accepts any FeaturedContent kind. The getter returns the field itself, not a
 * copy.
 */
package com.evsanor.pressreader.android.publications.model;

import java.util.List;

/** The publications the catalog recommends as featured, in their featured order. */
public final class FeaturedContentRecommendedResponse {
    /**
     * Public and mutable, so a caller may replace the list after construction; getItems then
     * returns the replacement.
     */
    public List<FeaturedContent.FeaturedContentPublication> items;

    public FeaturedContentRecommendedResponse(List<FeaturedContent.FeaturedContentPublication> items) {
        this.items = items;
    }

    public List<FeaturedContent.FeaturedContentPublication> getItems() {
        return items;
    }
}
