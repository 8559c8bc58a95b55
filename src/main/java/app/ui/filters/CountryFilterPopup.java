/*
 * Adds the country list to the filter and anchor of FilterPopupBase; the list is kept by
 * reference, set once in the constructor.
 */
package app.ui.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import app.catalog3.Country;

import java.util.List;

/** The countries to choose from. */
public final class CountryFilterPopup extends FilterPopupBase {
    public final List<Country> countries;

    public CountryFilterPopup(NewspaperFilter filter, List<Country> countries, View anchor) {
        super(filter, anchor);
        this.countries = countries;
    }
}
