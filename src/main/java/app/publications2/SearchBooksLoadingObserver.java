/*
 * Observes search loading results and shows their status on the books results view's
 * LoadingStatusView, with the localized searching text as the message.
 */
package app.publications2;

import android.content.Context;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import androidx.lifecycle.Observer;
import app.core.Result;
import app.ui.LoadingStatusBinder;

public final class SearchBooksLoadingObserver implements Observer {
    public final SearchResultsBooksView view;
    public final Context context;

    public SearchBooksLoadingObserver(SearchResultsBooksView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onChanged(Object o) {
        Result value = (Result) o;
        // A null result is ignored, leaving the status view as it was.
        if (value != null) {
            LoadingStatusView loadingStatusView = view.loadingStatusView;
            // The message is read from the context's resources on each change rather than cached
            // in a field.
            LoadingStatusBinder.bind(value, loadingStatusView, context.getResources().getString(R.string.searching));
        }
    }
}
