/*
 * List adapter for the search suggestions panel that diffs SearchItem lists with DIFF_CALLBACK and
 * uses two row layouts: a title layout for BaseItem entries and an item layout for all others.
 * Named items show their name and are tapped through ConfirmClickListener with type 1. Section
 * header, clear-all and more entries show fixed resource strings instead of item data. The section
 * header is the only branch that makes the clear button visible and wires it through
 * ViewActionHandler with type 6. Entries of any other kind are logged and left unbound.
 */
package app.hub2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog3.SearchItem;
import app.core.ViewActionHandler;
import app.ui.widgets.ItemsAdapter;

import com.evsanor.magnoliabn2.android.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.ui.ConfirmClickListener;
import logging.Logger;
import logtext.LogMessages;

public class SearchSuggestionsAdapter extends ItemsAdapter<SearchItem, SearchSuggestionsAdapter.SuggestionViewHolder> {

    public static final DiffUtil.ItemCallback<SearchItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<SearchItem>() {
        @Override
        public boolean areItemsTheSame(SearchItem oldItem, SearchItem newItem) {
            // Two entries count as the same when their runtime classes match and either the new
            // one is a BaseItem or both are NamedItems with equal names. For example, two
            // NamedItems of one class named "news" match, while "news" and "sports" do not.
            return Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(oldItem.getClass()), Reflection.getOrCreateKotlinClass(newItem.getClass())) && (
                    newItem instanceof SearchItem.BaseItem
                            || newItem instanceof SearchItem.NamedItem
                            && oldItem instanceof SearchItem.NamedItem && Intrinsics.areEqual(((SearchItem.NamedItem) newItem).getName(), ((SearchItem.NamedItem) oldItem).getName()));
        }

        @Override
        public boolean areContentsTheSame(SearchItem oldItem, SearchItem newItem) {
            // Contents are compared with a null-safe equals, so the item classes' own equals
            // decides whether a matched row is rebound.
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };

    /**
     * Keeps the list passed to the constructor; binding reads rows through getItem instead.
     */
    public final List<SearchItem> items;

    /**
     * Public and mutable, so the host can set it after construction.
     */
    public SearchSuggestionListener listener;

    public SearchSuggestionsAdapter(List<? extends SearchItem> data) {
        super(DIFF_CALLBACK);
        // The unchecked cast stores a list of any SearchItem subtype under the wider element type;
        // the same list is then submitted for display.
        this.items = (List<SearchItem>) data;
        submitList((List) data);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is a SuggestionType ordinal: 1 (Title) for BaseItem rows and 0 (Item) for
        // every other row. onCreateViewHolder maps it back to a layout.
        return getItem(position) instanceof SearchItem.BaseItem
                ? SuggestionType.Title.ordinal() : SuggestionType.Item.ordinal();
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        SuggestionViewHolder suggestionViewHolder = holder;
        Object item = getItem(position);
        SearchItem searchItem = (SearchItem) item;
        if (searchItem instanceof SearchItem.NamedItem) {
            suggestionViewHolder.titleView.setText(((SearchItem.NamedItem) searchItem).getName());
            // A new listener is made on each bind, so a recycled row confirms the item now at its
            // position.
            suggestionViewHolder.itemView.setOnClickListener(new ConfirmClickListener(this, searchItem, 1));
        } else if (searchItem instanceof SearchItem.SectionHeaderItem) {
            // Makes the clear button visible again, because a recycled holder may have had it
            // hidden by the clear-all or more branches.
            suggestionViewHolder.titleView.setText(suggestionViewHolder.itemView.getContext().getResources().getString(R.string.history));
            View view = suggestionViewHolder.clearButton;
            // clearButton is null when the inflated layout has no clear_button view, so each use
            // is guarded.
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            View view2 = suggestionViewHolder.clearButton;
            if (view2 != null) {
                view2.setOnClickListener(new ViewActionHandler(this, 6));
            }
        } else if (searchItem instanceof SearchItem.ClearAllItem) {
            suggestionViewHolder.titleView.setText(suggestionViewHolder.itemView.getContext().getResources().getString(R.string.search_trending_title));
            View view3 = suggestionViewHolder.clearButton;
            if (view3 != null) {
                view3.setVisibility(View.GONE);
            }
        } else if (searchItem instanceof SearchItem.MoreItem) {
            suggestionViewHolder.titleView.setText(suggestionViewHolder.itemView.getContext().getResources().getString(R.string.suggestions));
            View view4 = suggestionViewHolder.clearButton;
            if (view4 != null) {
                view4.setVisibility(View.GONE);
            }
        } else {
            // The row is not updated here, so a recycled holder keeps whatever it showed before.
            Logger.Channel logger = Logger.DEFAULT;
            logger.log(LogMessages.tagged(logger, "SearchSuggestionsAdapter", "Unknown item ").append(Reflection.getOrCreateKotlinClass(searchItem.getClass())).toString());
        }
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Title rows inflate search_suggestion_title and every other view type inflates
        // search_suggestion_item.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == SuggestionType.Title.ordinal() ? R.layout.search_suggestion_title : R.layout.search_suggestion_item, parent, false);
        return new SuggestionViewHolder(view);
    }

    public interface SearchSuggestionListener {
        /**
         * Callbacks from the panel to its host: one for a selected suggestion string with a flag,
         * and one for a request to clear the history.
         */
        void onSuggestionSelected(String str, boolean z2);

        void onClearHistory();
    }

    /**
     * The declaration order matters, because the ordinals (Item 0, Title 1) serve as the view type
     * codes.
     */
    public enum SuggestionType {
        Item,
        Title
    }

    /**
     * Caches the title view and the optional clear button once per inflated row.
     */
    public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final View clearButton;

        public SuggestionViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.title);
            this.titleView = (TextView) findViewById;
            this.clearButton = view.findViewById(R.id.clear_button);
        }
    }
}
