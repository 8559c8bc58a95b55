/*
 * Renders one hotspot as a text row showing its name; the item's data must be a HotSpotInfo, or
 * the cast in bindView fails.
 */
package search;

import android.view.View;

import com.evsanor.pressreader.android.core.hotzone.model.HotSpotInfo;
import com.evsanor.pressreader.android.search.SearchListItem;

import app.hub2.CategoryClickListener;

public final class HotSpotItem extends SearchAdapter.SearchItem {

    public final SearchAdapter adapter;

    public HotSpotItem(SearchAdapter adapter, Object data, SearchAdapter.SearchItemType type) {
        adapter.super(data, type);
        this.adapter = adapter;
    }

    @Override
    public View bindView(View convertView) {
        SearchListItem viewHolder = (SearchListItem) convertView;
        if (viewHolder == null) {
            viewHolder = new SearchListItem(adapter.getContext(), null);
        }

        final HotSpotInfo s = (HotSpotInfo) this.data;
        viewHolder.textView.setText(s.name);
        // The listener receives both this row item and the HotSpotInfo, so the click handler can
        // reach the adapter as well as the chosen hotspot.
        viewHolder.setOnClickListener(new CategoryClickListener(this, s, 2));

        return viewHolder;
    }
}
