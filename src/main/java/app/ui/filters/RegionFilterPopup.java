/*
 * Adds a RegionsInfo to the filter and anchor of FilterPopupBase, kept by reference and final once
 * set.
 */
package app.ui.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

/** The regions of the chosen country to choose from. */
public final class RegionFilterPopup extends FilterPopupBase {
    public final RegionsInfo regionsInfo;

    public RegionFilterPopup(NewspaperFilter filter, RegionsInfo regionsInfo, View anchor) {
        super(filter, anchor);
        this.regionsInfo = regionsInfo;
    }
}
