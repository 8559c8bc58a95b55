/*
 * Shows a list of content items in a RecyclerView, where each item's type value picks its cell.
 * Newspaper items get a title cell whose tap reports the publication to a listener, text items get
 * a header cell, and any other type gets an empty view. The diff callback is handed to the
 * ItemsAdapter base so list updates are compared item by item. Taps go through ClickHandler
 * variant 0, which reads the listener only when the tap happens.
 */
package app.catalog.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;

import app.catalog3.Publication;
import app.content.ContentItem;
import app.ui.widgets.ItemsAdapter;

import views.ViewExtensions;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelsAdapter extends ItemsAdapter {
    /**
     * Two items count as the same entry when both type and key match, and as unchanged only when
     * they are fully equal. For example, a newspaper item whose title changes but whose type and
     * key stay the same is treated as one entry and rebound in place, not removed and reinserted.
     */
    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public final boolean areContentsTheSame(Object oldItem, Object newItem) {
            return Intrinsics.areEqual((ContentItem) oldItem, (ContentItem) newItem);
        }

        @Override
        public final boolean areItemsTheSame(Object oldItem, Object newItem) {
            ContentItem oldContentItem = (ContentItem) oldItem;
            ContentItem newContentItem = (ContentItem) newItem;
            return oldContentItem.getType() == newContentItem.getType() && Intrinsics.areEqual(oldContentItem.getKey(), newContentItem.getKey());
        }
    };
    /**
     * Stays null until a caller sets it, and taps on newspaper cells do nothing while it is null.
     * It is read at tap time, so setting it after cells are bound still takes effect.
     */
    public Listener listener;

    /**
     * Common base type so onBindViewHolder can cast every holder to it. Used directly, with a bare
     * View, for view types this adapter does not render.
     */
    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the header cell's text view. The constructor fails at once if the inflated layout has
     * no view with the text id, rather than failing later at bind time.
     */
    public static final class HeaderViewHolder extends PlaceholderViewHolder {
        public final TextView label;

        public HeaderViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(com.appboy.R.id.text);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.text)");
            this.label = (TextView) findViewById;
        }
    }

    /**
     * Holds the newspaper cell's title text view, with the same early check on the text id as the
     * header holder.
     */
    public static final class TitleViewHolder extends PlaceholderViewHolder {
        public final TextView label;

        public TitleViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(com.appboy.R.id.text);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.text)");
            this.label = (TextView) findViewById;
        }
    }

    public interface Listener {
        void onChannelClicked(Publication publication);
    }

    public ChannelsAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Returns the item's own type value, which onCreateViewHolder maps to a cell kind.
     */
    @Override
    public final int getItemViewType(int i) {
        return ((ContentItem) getItem(i)).getType();
    }

    /**
     * The casts rely on getItemViewType and onCreateViewHolder agreeing. A NewspaperItem must
     * report type 1 so that its holder is a TitleViewHolder, and a TextItem type 2; any other
     * pairing throws ClassCastException. Items of any other class are left unbound.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PlaceholderViewHolder holder = (PlaceholderViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ContentItem contentItem = (ContentItem) getItem(i);
        if (contentItem instanceof ContentItem.NewspaperItem) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.label.setText(((ContentItem.NewspaperItem) contentItem).getValue().title);
            // A new handler is made on every bind and captures this item, so a recycled cell
            // reports the publication it now shows and not the one it showed before.
            titleViewHolder.itemView.setOnClickListener(new ClickHandler(this, contentItem, 0));
        } else if (contentItem instanceof ContentItem.TextItem) {
            ((HeaderViewHolder) holder).label.setText(((ContentItem.TextItem) contentItem).getValue());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PlaceholderViewHolder placeholderViewHolder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Each cell is inflated with attachToRoot set to false because RecyclerView attaches the
        // view itself.
        LayoutInflater inflater = ViewExtensions.layoutInflater(viewGroup);
        // View type 1 is a newspaper cell, 2 a header cell, anything else an empty placeholder.
        if (i == 1) {
            View view = inflater.inflate(R.layout.oem_channels_newspaper_cell, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            placeholderViewHolder = new TitleViewHolder(view);
        } else if (i != 2) {
            // An unrecognised type gets an empty View, so the list shows nothing for it instead of
            // failing.
            Context context = viewGroup.getContext();
            placeholderViewHolder = new PlaceholderViewHolder(new View(context));
        } else {
            View view = inflater.inflate(R.layout.oem_channels_header_cell, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            placeholderViewHolder = new HeaderViewHolder(view);
        }
        return placeholderViewHolder;
    }
}
