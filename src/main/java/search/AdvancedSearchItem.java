/*
 * Builds the data-free row that opens advanced search; SearchAdapter appends it last whenever the
 * device is connected and supports the feature.
 */
package search;

import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.newspaperview.ToolbarClickListener;
import com.evsanor.pressreader.android.search.SearchListItem;

public final class AdvancedSearchItem extends SearchAdapter.SearchItem {
    public final SearchAdapter adapter;

    public AdvancedSearchItem(SearchAdapter adapter, SearchAdapter.SearchItemType type) {
        adapter.super(null, type);
        this.adapter = adapter;
    }

    @Override
    public View bindView(View convertView) {
        SearchListItem viewHolder = (SearchListItem) convertView;
        // A null convertView means the list has no recycled row of this type to reuse, so a new
        // row is created from the adapter's context.
        if (viewHolder == null) {
            viewHolder = new SearchListItem(adapter.getContext(), null);
        }

        viewHolder.textView.setTextAppearance(adapter.getContext(), R.style.search_links);
        viewHolder.textView.setText(adapter.getContext().getString(R.string.advanced_search));
        viewHolder.setOnClickListener(new ToolbarClickListener(this, 4));

        return viewHolder;
    }
}
