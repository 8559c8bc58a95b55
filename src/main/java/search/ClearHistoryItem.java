/*
 * Builds the data-free row that follows the history entries and clears search history;
 * SearchAdapter adds it only when history is non-empty and the device is connected.
 */
package search;

import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.newspaperview.ActionClickListener;
import com.evsanor.pressreader.android.search.SearchListItem;

public final class ClearHistoryItem extends SearchAdapter.SearchItem {

    public final SearchAdapter adapter;

    public ClearHistoryItem(SearchAdapter adapter, SearchAdapter.SearchItemType type) {
        adapter.super(null, type);
        this.adapter = adapter;
    }

    @Override
    public View bindView(View convertView) {
        SearchListItem viewHolder = (SearchListItem) convertView;
        if (viewHolder == null) {
            viewHolder = new SearchListItem(adapter.getContext(), null);
        }

        viewHolder.textView.setTextAppearance(adapter.getContext(), R.style.search_links);
        viewHolder.textView.setText(adapter.getContext().getString(R.string.clear_history));

        // Clicks go to an action listener holding this item and the constant 6; the public adapter
        // field is what DismissPopupTask reads to reach the search view.
        viewHolder.setOnClickListener(new ActionClickListener(this, 6));

        return viewHolder;
    }
}
