/*
 * Undoes the observers that SearchResultsBooksSetup registers: it removes the books view from the
 * model's bookResults and the view's presenter from booksSearchStatus. The setup stores this
 * action as the view's onClear and invokes it before the next binding.
 */
package app.publications2;

import androidx.lifecycle.LiveData;

import app.publications.hub.SearchViewModel;

import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class SearchResultsClearAction extends Lambda implements Function0 {
    public final SearchResultsBooksView booksView;
    public final SearchViewModel viewModel;

    public SearchResultsClearAction(SearchResultsBooksView searchResultsBooksView, SearchViewModel searchViewModel) {
        super(0);
        this.booksView = searchResultsBooksView;
        this.viewModel = searchViewModel;
    }

    @Override // kq.Function0
    public final Object invoke() {
        SearchResultsBooksView searchResultsBooksView = this.booksView;
        SearchViewModel searchViewModel = this.viewModel;
        int i = SearchResultsBooksView.DEFAULT_VALUE;
        Objects.requireNonNull(searchResultsBooksView);
        // removeObserver takes the specific observer, so only this view's registrations are
        // dropped and other observers of the same data remain.
        searchViewModel.bookResults.removeObserver((androidx.lifecycle.Observer) searchResultsBooksView);
        LiveData booksSearchStatus = searchViewModel.booksSearchStatus;
        // If the status LiveData was never initialized, the results observer has already been
        // removed by the time the exception is thrown.
        if (booksSearchStatus != null) {
            booksSearchStatus.removeObserver(searchResultsBooksView.presenter);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("booksSearchStatus");
        throw null;
    }
}
