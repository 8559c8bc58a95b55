/*
 * Each click builds a CountryFilterPopup from the filter and countries given at construction plus
 * the clicked view, and publishes it through the model's results live data.
 */
package listeners;

import android.view.View;

import java.util.List;

import app.catalog3.Country;
import app.publications.hub.ResultsSource;
import app.ui.filters.CountryFilterPopup;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** Opens the country filter popup for the given countries. */
public final class ResultsDispatchingClick implements View.OnClickListener {
    public final ResultsSource model;
    public final NewspaperFilter filter;
    public final List<Country> countries;
    public final int kind;

    public ResultsDispatchingClick(ResultsSource model, NewspaperFilter filter, List<Country> countries, int kind) {
        this.model = model;
        this.filter = filter;
        this.countries = countries;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The popup is emitted and then cleared to null, so it fires once per click.
        model.getResults().setValue(new CountryFilterPopup(filter, countries, view));
        // setValue notifies active observers synchronously, so they see the popup before this
        // null. An observer must therefore ignore the null value.
        model.getResults().setValue(null);
    }
}
