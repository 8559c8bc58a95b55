/*
 * RecyclerView adapter for the downloaded-items filter panel. It holds a plain list of FilterItem
 * rows and inflates one list-item layout for every position. Binding sets each row's backgrounds
 * and divider from isSectioned and the row's position, then attaches a kind-0 ClickDispatcher. The
 * Listener field is consulted by that dispatcher when a row is tapped.
 */
package app.library2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;

import java.util.ArrayList;
import java.util.Objects;

import app.titles.ItemTitleViews;
import filterbuttons.FilterItem;

public final class FilterListAdapter
extends RecyclerView.Adapter {
    /**
     * Rows to display, read as FilterItem in onBindViewHolder; getItemCount follows its size.
     */
    public ArrayList items = new ArrayList();
    /**
     * When true, rows are drawn as one grouped block: the top row gets the category background and
     * dividers are hidden.
     */
    public boolean isSectioned = false;
    /**
     * Null means taps only mark the row pressed; ClickDispatcher returns when it finds no
     * listener.
     */
    public Listener listener;
    public final Context context;

    public FilterListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every position reports id 0, so item ids cannot tell rows apart.
     */
    public final long getItemId(int n) {
        return 0L;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        ItemViewHolder itemViewHolder = (ItemViewHolder)viewHolder;
        FilterItem filterItem = (FilterItem)this.items.get(n);
        TextView sectionTitle = itemViewHolder.sectionTitleView;
        Objects.requireNonNull(filterItem);
        // The section title is cleared on every bind, so a recycled holder never shows the text of
        // a previous row.
        sectionTitle.setText(null);
        if (this.isSectioned) {
            // Position 0 gets the top background on its section view. The last position, for
            // example index 4 in a five-item list, takes the else-if branch.
            if (n == 0) {
                itemViewHolder.sectionView.setBackgroundResource(R.drawable.downloaded_filter_panel_category_top_bg);
            } else if (n == this.items.size() - 1) {
                itemViewHolder.titleContainerView.setBackgroundResource(R.drawable.downloaded_filter_panel_item_bottom_bg);
            }
            itemViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            itemViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // This runs after the sectioned branch, so every row's title container ends with the
        // bottom background.
        itemViewHolder.titleContainerView.setBackgroundResource(R.drawable.downloaded_filter_panel_item_bottom_bg);
        View view = itemViewHolder.sectionView;
        // TextUtils.isEmpty(null) returns true, so the section view is set to GONE for each bound
        // row.
        view.setVisibility(!TextUtils.isEmpty(null) ? View.VISIBLE : View.GONE);
        // Kind 0 routes the tap to the adapter's listener handling; the filter item is passed as
        // extra.
        itemViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, filterItem, 0));
        itemViewHolder.itemPanel.iconView.setVisibility(View.INVISIBLE);
        itemViewHolder.itemPanel.badgeView.setVisibility(View.INVISIBLE);
        // An empty SpannableStringBuilder is set as the title, so the title view shows no text for
        // any row.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        itemViewHolder.supplementIndicatorView.setVisibility(View.GONE);
        itemViewHolder.itemPanel.titleView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // from the RecyclerView.
        return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.my_library_filter_list_item, null));
    }

    /**
     * Marker type with no methods; the adapter only tests whether a listener is present.
     */
    public interface Listener {
    }

    /**
     * Caches the row's child views once per holder, so onBindViewHolder avoids repeated
     * findViewById calls.
     */
    public static final class ItemViewHolder
    extends RecyclerView.ViewHolder {
        public View sectionView;
        public View dividerView;
        public View titleContainerView;
        public ItemTitleViews itemPanel;
        public TextView sectionTitleView;
        public TextView supplementIndicatorView;

        public ItemViewHolder(View view) {
            super(view);
            this.sectionView = view.findViewById(R.id.section);
            this.dividerView = view.findViewById(R.id.divider);
            this.titleContainerView = view.findViewById(R.id.title_container);
            this.sectionTitleView = (TextView)view.findViewById(R.id.sectionTitle);
            this.supplementIndicatorView = (TextView)view.findViewById(R.id.titleSupplementIndicator);
            // ItemTitleViews wraps the same row view and gives access to its icon, badge and title
            // views.
            this.itemPanel = new ItemTitleViews(view);
        }
    }

}
