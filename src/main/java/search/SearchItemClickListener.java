/*
 * Handles clicks in the search list only when the clicked view is a header item, and forwards
 * those to the search view. Clicks on any other row are ignored here, whatever their position or
 * id.
 */
package search;

import android.view.View;
import android.widget.AdapterView;

import com.evsanor.pressreader.android.search.SearchHeaderListItem;
import com.evsanor.pressreader.android.search.SearchView;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {

    public final SearchView searchView;

    public SearchItemClickListener(final SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        if (view instanceof SearchHeaderListItem)
            searchView.onHeaderItemClick();
    }
}
