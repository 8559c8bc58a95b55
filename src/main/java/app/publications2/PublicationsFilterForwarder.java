/*
 * Relays a country click from the country list to the filter view's current listener, passing the
 * country and the adapter's filter through unchanged.
 */
package app.publications2;

import app.catalog3.Country;
import app.hub2.CountryAdapter;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationsFilterForwarder implements CountryAdapter.OnCountryClickListener {
    public final PublicationsFilterView filterView;

    public PublicationsFilterForwarder(PublicationsFilterView publicationsFilterView) {
        this.filterView = publicationsFilterView;
    }

    @Override
    public final void onCountryClick(Country country, NewspaperFilter newspaperFilter) {
        // Only the filter is checked; a null country is forwarded as it is.
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        // The listener is looked up per click; when there is none, the click is dropped.
        PublicationsFilterView.PublicationsFilterListener listener = this.filterView.getListener();
        if (listener != null) {
            listener.onCountrySelected(country, newspaperFilter);
        }
    }
}
