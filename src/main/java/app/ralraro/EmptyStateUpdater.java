/*
 * Refreshes the section feed's empty state. It scans the adapter's view types to decide whether
 * the feed has real content and scrolls the list to the article saved for the current section. It
 * then sets the placeholder text for an interest or non-interest feed and swaps visibility between
 * the placeholder and the list.
 */
package app.ralraro;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.Article;

import com.evsanor.magnoliabn2.android.R;

public final class EmptyStateUpdater implements Runnable {
    public final SectionFeedFragment host;

    public EmptyStateUpdater(SectionFeedFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        SectionFeedFragment host = this.host;
        // The feed counts as empty while it only holds items of view types 12 and 6.
        int itemCount = host.getAdapter().getItemCount();
        // An adapter with no items leaves empty as true, so the placeholder is shown.
        boolean empty = true;
        for (int position = 0; position < itemCount; position++) {
            int itemViewType = host.getAdapter().getItemViewType(position);
            // The first item of any other type ends the scan early.
            if (itemViewType != 12 && itemViewType != 6) {
                empty = false;
                break;
            }
        }
        RecyclerView recyclerView = host.recyclerView;
        LinearLayoutManager manager = (LinearLayoutManager) (recyclerView != null ? recyclerView.getLayoutManager() : null);
        if (manager != null) {
            // Restores the saved article position for this section with no pixel offset. The
            // list's layout manager must be a LinearLayoutManager or the cast above fails.
            manager.scrollToPositionWithOffset(host.getAdapter().getArticlePosition(host.getSavedState().getArticles().get(host.getSection().id)), 0);
        }
        // requireView throws if the fragment has no view, so this must run while the view exists.
        TextView placeholder = (TextView) host.requireView().findViewById(R.id.tv_empty_data_placeholder);
        Boolean isInterest = host.getDataProvider().isInterest();
        // isInterest is unboxed here, so a null result throws NullPointerException.
        placeholder.setText(isInterest.booleanValue() ? R.string.couldnt_find_any_stories : R.string.newsfeed_recommended_card_halfempty);
        placeholder.setVisibility(empty ? View.VISIBLE : View.GONE);
        View list = host.recyclerView;
        if (list != null) {
            list.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
