/*
 * A one-argument function that, when called with a non-null View, binds the interests results view
 * to the captured lifecycle owner and search model through SearchResultsInterestsView.bind. The
 * View argument only has to pass the null check. The work itself uses only the three values
 * captured at construction, so one instance can be invoked again with any view and rebinds the
 * same objects.
 */
package app.publications2;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.publications.hub.SearchViewModel;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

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

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        SearchResultsInterestsView.bind(this.interestsView, this.lifecycleOwner, this.viewModel);
        return Unit.INSTANCE;
    }
}
