/*
 * A no-argument Kotlin function that detaches two observers from the interests view's search view
 * model: the status observer from interestsSearchStatus and the results observer from
 * sectionResults. Running it undoes registrations of exactly these observer instances. Each
 * removal is skipped if the view model reference yields null at that moment.
 */
package app.publications2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.core.Result;
import app.publication.Interest;
import app.publications.hub.SearchViewModel;
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SearchInterestsStatusObserver extends Lambda<Unit> implements Function0<Unit> {
    public final SearchResultsInterestsView interestsView;
    public final Observer<? super Result<Boolean>> statusObserver;
    public final Observer<? super Result<List<Interest>>> resultsObserver;

    public SearchInterestsStatusObserver(SearchResultsInterestsView searchResultsInterestsView,
            Observer<? super Result<Boolean>> statusObserver, Observer<? super Result<List<Interest>>> resultsObserver) {
        // Arity 0 for Kotlin's Lambda base class, matching Function0.
        super(0);
        this.interestsView = searchResultsInterestsView;
        this.statusObserver = statusObserver;
        this.resultsObserver = resultsObserver;
    }

    @Override
    public final Unit invoke() {
        SearchViewModel searchViewModel = this.interestsView.viewModelRef.get();
        if (searchViewModel != null) {
            LiveData<Result<Boolean>> interestsSearchStatus = searchViewModel.interestsSearchStatus;
            // interestsSearchStatus is a lateinit property. Running this before it is assigned
            // throws UninitializedPropertyAccessException, and the results observer is then never
            // removed.
            if (interestsSearchStatus == null) {
                Intrinsics.throwUninitializedPropertyAccessException("interestsSearchStatus");
                throw null;
            }
            interestsSearchStatus.removeObserver(this.statusObserver);
        }
        SearchViewModel searchViewModel2 = this.interestsView.viewModelRef.get();
        if (searchViewModel2 != null) {
            LiveData sectionResults = searchViewModel2.sectionResults;
            // Unlike the status LiveData, sectionResults may be null, in which case nothing is
            // removed.
            if (sectionResults != null) {
                sectionResults.removeObserver(this.resultsObserver);
            }
        }
        return Unit.INSTANCE;
    }
}
