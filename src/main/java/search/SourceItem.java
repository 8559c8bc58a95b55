/*
 * Renders one catalog publication as a row with its title and, when known, its issue date in the
 * adapter's shared format; clicks pass this item and the publication to a source listener.
 */
package search;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchSourcesViewHolder;

import java.text.SimpleDateFormat;

import app.catalog3.Publication;
import sources.SourceClickListener;

public final class SourceItem extends SearchAdapter.SearchItem {
    public final SearchAdapter adapter;

    public final SimpleDateFormat dateFormat;

    public SourceItem(SearchAdapter adapter, Object data, SearchAdapter.SearchItemType type, SimpleDateFormat format) {
        adapter.super(data, type);
        this.adapter = adapter;
        this.dateFormat = format;
    }

    @Override
    public View bindView(View convertView) {
        SearchSourcesViewHolder viewHolder = (SearchSourcesViewHolder) convertView;
        if (viewHolder == null) {
            viewHolder = new SearchSourcesViewHolder(adapter.getContext(), null);
        }

        // The data must be a Publication; any other type fails this cast.
        final Publication s = (Publication) this.data;
        viewHolder.getTxtTitle().setText(s.title);

        viewHolder.setOnClickListener(new SourceClickListener(this, s, 2));

        // load date
        if (s.issueDate != null) {
            viewHolder.getTxtDescription().setText(dateFormat.format(s.issueDate));
            viewHolder.getTxtDescription().setVisibility(View.VISIBLE);
        } else {
            // Hiding the description is needed on recycled rows, which may still show the date of
            // a publication bound earlier.
            viewHolder.getTxtDescription().setVisibility(View.GONE);
        }
        return viewHolder;
    }
}
