/*
 * Opens the language filter popup when clicked, using a ResultsSource's results LiveData as a
 * one-shot channel. The popup is set, delivered to the observers active at that moment, and then
 * cleared. The filter and language list are the ones captured at construction.
 */
package app.publications2;

import android.view.View;

import app.publications.hub.ResultsSource;
import app.ui.filters.FilterPopupBase;
import app.ui.filters.LanguageFilterPopup;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageClickHandler implements View.OnClickListener {
    public final ResultsSource resultsSource;
    public final NewspaperFilter filter;
    public final List languages;

    public LanguageClickHandler(ResultsSource resultsSource, NewspaperFilter newspaperFilter, List list) {
        this.resultsSource = resultsSource;
        this.filter = newspaperFilter;
        this.languages = list;
    }

    @Override
    public final void onClick(View view) {
        ResultsSource resultsSource = this.resultsSource;
        NewspaperFilter newspaperFilter = this.filter;
        List list = this.languages;
        int i = PublicationsToolbar.DEFAULT_OFFSET;
        // Each captured value must be non-null; a null one throws before any popup is created.
        Intrinsics.checkNotNullParameter(resultsSource, "$model");
        Intrinsics.checkNotNullParameter(newspaperFilter, "$filter");
        Intrinsics.checkNotNullParameter(list, "$languages");
        androidx.lifecycle.MutableLiveData<FilterPopupBase> results = resultsSource.getResults();
        Intrinsics.checkNotNullExpressionValue(view, "view");
        results.setValue(new LanguageFilterPopup(newspaperFilter, list, view));
        // Clearing to null stops an observer that attaches later from receiving the same popup
        // again.
        resultsSource.getResults().setValue(null);
    }
}
