/*
 * Passes the books search result to the pager's Books section. A Success hands over its data list,
 * and any other result leaves the section untouched.
 */
package app.hub2;

import androidx.lifecycle.Observer;

import java.util.List;

import app.core.Result;

public final class BooksObserver implements Observer {
    public final SearchPagerAdapter searchPagerAdapter;

    public BooksObserver(SearchPagerAdapter searchPagerAdapter) {
        this.searchPagerAdapter = searchPagerAdapter;
    }

    @Override
    public final void onChanged(Object obj) {
        SearchPagerAdapter searchPagerAdapter = this.searchPagerAdapter;
        // A value that is not a Result throws ClassCastException, because a raw Observer receives
        // Object.
        Result result = (Result) obj;

        if (result instanceof Result.Success) {
            searchPagerAdapter.updateSection((List) ((Result.Success) result).data, SearchPagerAdapter.SearchSection.Books);
        }
    }
}
