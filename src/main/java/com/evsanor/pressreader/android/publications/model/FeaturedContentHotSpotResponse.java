/*
 * Holds the featured list of a hot spot, which may mix publications and documents. The public
 * field and the getter give back the same list reference, so there is no copy.
 */
package com.evsanor.pressreader.android.publications.model;

import java.util.List;

/** The featured content of a hot spot: publications and documents, in the order shown. */
public final class FeaturedContentHotSpotResponse {
    public List<FeaturedContent> items;

    public FeaturedContentHotSpotResponse(List<FeaturedContent> items) {
        this.items = items;
    }

    public List<FeaturedContent> getItems() {
        return items;
    }
}
