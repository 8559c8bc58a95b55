/*
 * Opens the region filter popup when clicked by pushing a RegionFilterPopup through the
 * ResultsSource's results LiveData. The value is cleared straight away, so only the observers
 * active at that moment receive it. The regions info may be null, in which case the click does
 * nothing.
 */
package app.publications2;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import app.publications.hub.ResultsSource;
import app.ui.filters.RegionFilterPopup;
import app.ui.filters.FilterPopupBase;

import kotlin.jvm.internal.Intrinsics;

public final class RegionClickHandler implements View.OnClickListener {
    public final RegionsInfo regionsInfo;
    public final ResultsSource resultsSource;
    public final NewspaperFilter filter;

    public RegionClickHandler(RegionsInfo regionsInfo, ResultsSource resultsSource, NewspaperFilter newspaperFilter) {
        this.regionsInfo = regionsInfo;
        this.resultsSource = resultsSource;
        this.filter = newspaperFilter;
    }

    @Override
    public final void onClick(View view) {
        RegionsInfo regionsInfo = this.regionsInfo;
        ResultsSource resultsSource = this.resultsSource;
        NewspaperFilter newspaperFilter = this.filter;
        int i = PublicationsToolbar.DEFAULT_OFFSET;
        // The model and filter must be non-null; regionsInfo may be null and is checked below
        // instead.
        Intrinsics.checkNotNullParameter(resultsSource, "$model");
        Intrinsics.checkNotNullParameter(newspaperFilter, "$filter");
        if (regionsInfo != null) {
            androidx.lifecycle.MutableLiveData<FilterPopupBase> results = resultsSource.getResults();
            Intrinsics.checkNotNullExpressionValue(view, "view");
            // setValue must run on the main thread, which a click callback satisfies; observers
            // receive a popup anchored at the clicked view.
            results.setValue(new RegionFilterPopup(newspaperFilter, regionsInfo, view));
            // Set back to null so the popup is not replayed to an observer that registers later.
            resultsSource.getResults().setValue(null);
        }
    }
}
