/*
 * Renders one search-history entry as a plain text row; its data must be a HistoryItem, whose text
 * is shown and which is handed, with this item and the constant 2, to a typed click listener.
 */
package search;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchListItem;

import app.hub2.TypedClickListener;

public final class HistoryItem2 extends SearchAdapter.SearchItem {

    public final SearchAdapter adapter;

    public HistoryItem2(SearchAdapter adapter, Object data, SearchAdapter.SearchItemType type) {
        adapter.super(data, type);
        this.adapter = adapter;
    }

    @Override
    public View bindView(View convertView) {
        SearchListItem viewHolder = (SearchListItem) convertView;
        if (viewHolder == null) {
            viewHolder = new SearchListItem(adapter.getContext(), null);
        }

        final HistoryItem s = (HistoryItem) data;
        viewHolder.textView.setText(s.text);
        viewHolder.setOnClickListener(new TypedClickListener(this, s, 2));

        return viewHolder;
    }
}
