/*
 * Renders one suggested search term from the search API as a text row; the data must be a
 * SearchApi.SearchTerm, whose text is shown.
 */
package search;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchListItem;

import app.service2.SearchApi;
import app.hub2.CategoryOrSuggestionClickListener;

public final class RecommendationItem extends SearchAdapter.SearchItem {

    public final SearchAdapter adapter;

    public RecommendationItem(SearchAdapter adapter, Object data, SearchAdapter.SearchItemType type) {
        adapter.super(data, type);
        this.adapter = adapter;
    }

    @Override
    public View bindView(View convertView) {
        SearchListItem viewHolder = (SearchListItem) convertView;
        if (viewHolder == null) {
            viewHolder = new SearchListItem(adapter.getContext(), null);
        }

        final SearchApi.SearchTerm s = (SearchApi.SearchTerm) this.data;
        viewHolder.textView.setText(s.text);
        // Unlike the history and hotspot rows, clicks here pass the constant 1 along with the
        // term, to a category-or-suggestion listener.
        viewHolder.setOnClickListener(new CategoryOrSuggestionClickListener(this, s, 1));

        return viewHolder;
    }
}
