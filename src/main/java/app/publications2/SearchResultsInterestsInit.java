package app.publications2;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.publications.hub.SearchViewModel;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import kq.Function1;

import lq.Intrinsics;
import lq.Lambda;

import yp.Unit;

/**
 * On attach, binds the interests view to the given owner and view model.
 */
public final class SearchResultsInterestsInit extends Lambda implements Function1 {
    public final SearchResultsInterestsView interestsView;
    public final LifecycleOwner lifecycleOwner;
    public final SearchViewModel viewModel;

    public SearchResultsInterestsInit(SearchResultsInterestsView searchResultsInterestsView, LifecycleOwner lifecycleOwner, SearchViewModel searchViewModel) {
        super(1);
        this.interestsView = searchResultsInterestsView;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = searchViewModel;
    }

    @Override // kq.Function1
    public final Object invoke(Object obj) {
        Intrinsics.f((View) obj, "it");
        SearchResultsInterestsView.bind(this.interestsView, this.lifecycleOwner, this.viewModel);
        return Unit.INSTANCE;
    }
}
