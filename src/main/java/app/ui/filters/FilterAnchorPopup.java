/*
 * Adds nothing to FilterPopupBase: the filter and anchor alone are all this request carries.
 */
package app.ui.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** Opens the publications (or books) of the filter itself, no choice to make first. */
public final class FilterAnchorPopup extends FilterPopupBase {

    public FilterAnchorPopup(NewspaperFilter filter, View anchor) {
        super(filter, anchor);
    }
}
