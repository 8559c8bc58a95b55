/*
 * Passes a search request raised by an article action to the search view's controller. The
 * analytics event goes through unchanged, and the controller then runs the search.
 */
package search;

import app.util.ArticleActionCallbacks;

import com.evsanor.pressreader.android.search.SearchView;

import params.AnalyticsEvent;

public final class SearchArticleCallback extends ArticleActionCallbacks {

    public final SearchView searchView;

    public SearchArticleCallback(final SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onSearch(final AnalyticsEvent params) {
        searchView.getSearchController().search(params);
    }
}
