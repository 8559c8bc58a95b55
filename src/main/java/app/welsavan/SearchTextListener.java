/*
 * SearchView listener that turns each text change into a SearchQueryChanged action on the
 * fragment's view model. Its back, close and submit callbacks do nothing; back and close are
 * handled by separate handlers set in bindView.
 */
package app.welsavan;

import app.marker.BaseViewModel;

import com.evsanor.pressreader.android.view.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextListener implements SearchView.SearchListener {
    public final PublicationsSearchFragment fragment;

    public SearchTextListener(PublicationsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClicked() {
    }

    @Override
    public final void onCloseClicked() {
    }

    @Override
    public final void onSubmit() {
    }

    @Override
    public final void onTextChanged(String text) {
        BaseViewModel it = this.fragment.viewModel;
        if (it == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        it.setAction(new SearchAction.SearchQueryChanged(text));
    }
}
