/*
 * Pairs a heading with its Region list and compares by both.
 */
package com.evsanor.pressreader.android.publications.model;

import java.util.List;
import java.util.Objects;

/** The regions of the chosen country (or region) offered as a filter, under a title. */
public final class RegionsInfo {
    public final String title;
    public final List<Region> regions;

    public RegionsInfo(String title, List<Region> regions) {
        this.title = title;
        this.regions = regions;
    }

    public String getTitle() {
        return title;
    }

    public List<Region> getRegions() {
        return regions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RegionsInfo)) return false;
        RegionsInfo that = (RegionsInfo) o;
        // List equality is ordered and uses Region.equals, so the same regions in another order
        // make an unequal RegionsInfo.
        return Objects.equals(title, that.title) && Objects.equals(regions, that.regions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, regions);
    }
}
