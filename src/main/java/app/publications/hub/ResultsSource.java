/*
 * Exposes a mutable LiveData holding the current FilterPopupBase, for both observers and writers.
 */
package app.publications.hub;

import app.ui.filters.FilterPopupBase;

public interface ResultsSource {
    androidx.lifecycle.MutableLiveData<FilterPopupBase> getResults();
}
