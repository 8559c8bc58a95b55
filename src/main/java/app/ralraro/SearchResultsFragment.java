/*
 * Shows search results as a flow list. The service and search parameters given to the constructor
 * drive an analytics search event on attach. Once the view exists, they fill the search box and
 * feed a SearchFeedProvider into a new BaseFlowAdapter on the list. The category type reported to
 * the base class comes from a mutable field that starts as Search.
 */
package app.ralraro;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import params.AnalyticsEvent;
import app.articlemenu.ArticleSource2;
import app.collections.ui.BaseFlowAdapter;
import app.di3.AppComponent;
import app.feed2.SearchFeedProvider;
import analytics3.AnalyticsTracker;
import analytics3.CompositeAnalyticsTracker;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.flow.base.FlowFragment;

public final class SearchResultsFragment extends FlowFragment {
    public final AnalyticsEvent params;
    public final Service service;
    public ArticleSource2 searchType;

    public SearchResultsFragment(Service service, AnalyticsEvent params) {
        super();
        this.service = service;
        this.params = params;
        this.searchType = ArticleSource2.Search;
    }

    @Override
    public final ArticleSource2 getCategoryType() {
        return this.searchType;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        CompositeAnalyticsTracker tracker = AppComponent.getInstance().tracker;
        // Reports the search query to analytics on each attach.
        tracker.trackSearch(this.params.getText());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts the query text back into the search view; the false argument means it is not
        // submitted, so no new search starts.
        getSearchView().setQuery(this.params.getText(), false);
        // The adapter is rebuilt on every view creation, using the base class's flow listener,
        // options and style and the current searchType.
        this.adapter = new BaseFlowAdapter(new SearchFeedProvider(this.service, this.params), flowListener(), flowOptions(), flowStyle(), this.searchType, null);
        RecyclerView it = this.recyclerView;
        // The adapter is attached only if the base class created a list view.
        if (it != null) {
            it.setAdapter(getAdapter());
        }
        setToolbarTitle(getString(R.string.search_results));
        // Keeps the search view expanded instead of collapsing it to an icon.
        getSearchView().setIconifiedByDefault(false);
    }
}
