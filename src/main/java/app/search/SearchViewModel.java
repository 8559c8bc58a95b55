package app.search;

import androidx.lifecycle.ViewModel;

/**
 * View model of the search screen, made by {@link SearchModule} for the view model factory.
 */
public final class SearchViewModel extends ViewModel {
}
