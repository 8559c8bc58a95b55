/*
 * Callback that receives a connectivity result. On true it asks the search view model to load
 * suggestions; on false it puts the network error text into the view model's query LiveData.
 */
package app.publications.hub;

import app.di3.AppComponent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NetworkCheckHandler extends Lambda implements Function1 {
    public final SearchViewModel viewModel;

    public NetworkCheckHandler(SearchViewModel searchViewModel) {
        super(1);
        this.viewModel = searchViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is unboxed, so a null value fails here instead of taking either branch.
        if ((Boolean) obj) {
            this.viewModel.loadSuggestions();
        } else {
            // The message string comes from the application context in the app component, not from
            // this handler.
            this.viewModel.queryLive.setValue(AppComponent.getInstance().appContext
                    .getString(com.evsanor.magnoliabn2.android.R.string.error_network_error));
        }
        return Unit.INSTANCE;
    }
}
