/*
 * Observes search results and mirrors their loading state into the results view's status widget,
 * labelled with the localized searching text. Null results are ignored. The status view must be
 * assigned before the first non-null result arrives, or the observer throws.
 */
package app.publications2;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.core.Result;
import app.ui.LoadingStatusBinder;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingStatusObserver implements Observer {
    public final SearchResultsPublicationsView resultsView;
    public final Context context;

    public LoadingStatusObserver(SearchResultsPublicationsView searchResultsPublicationsView, Context context) {
        this.resultsView = searchResultsPublicationsView;
        this.context = context;
    }

    @Override
    public final void onChanged(Object obj) {
        SearchResultsPublicationsView searchResultsPublicationsView = this.resultsView;
        Context context = this.context;
        Result result = (Result) obj;
        int zero = SearchResultsPublicationsView.ZERO;
        Intrinsics.checkNotNullParameter(searchResultsPublicationsView, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        // Only non-null results are bound; a null emission leaves the status view as it was.
        if (result != null) {
            LoadingStatusView loadingStatusView = searchResultsPublicationsView.loadingStatusView;
            if (loadingStatusView == null) {
                // Kotlin's lateinit check: an unset loadingStatusView throws
                // UninitializedPropertyAccessException.
                Intrinsics.throwUninitializedPropertyAccessException("loadingStatusView");
                throw null;
            }
            LoadingStatusBinder.bind(result, loadingStatusView, context.getResources().getString(R.string.searching));
        }
    }
}
