package app.publications.hub;

import app.ui.filters.FilterPopupBase;

/**
 * Exposes the filter popup to show for results.
 */
public interface ResultsSource {
    androidx.lifecycle.g0_2<FilterPopupBase> getResults();
}
