package viewmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import app.core.Result;
import app.publications.hub.SearchViewModel;

/**
 * Re-merges the catalogue and downloaded publication results whenever either source changes, and
 * posts the combined result into the mediator both sources feed.
 */
public final class SearchResultsMergeObserver implements Observer<Object> {
    public final MediatorLiveData<Result<PublicationsSearchResult>> merged;
    public final SearchViewModel viewModel;

    public SearchResultsMergeObserver(MediatorLiveData<Result<PublicationsSearchResult>> merged, SearchViewModel viewModel) {
        this.merged = merged;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object value) {
        merged.setValue(viewModel.combineSearchResults());
    }
}
