/*
 * Routes a view click to one of three listener types chosen by kind, casting the stored target and
 * payload to the pair that kind expects. A mismatched target or payload throws ClassCastException
 * only when the view is clicked, not at construction.
 */
package filterbuttons;

import android.view.View;

import app.catalog.Article;
import app.catalog.SectionRange;

import com.evsanor.pressreader.android.publications.view.FilterButtonsView;
import com.evsanor.pressreader.android.reading.seltanix.views.RelatedStoriesView;

import listeners.FilterButtonsCallback;

import toc.TocAdapter;

public final class ClickDispatcher implements View.OnClickListener {

    // Selects which target/payload pair this listener dispatches to
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickDispatcher(
        Object target,
        Object payload,
        int kind
    ) {
        this.kind = kind;
        this.target   = target;
        this.payload  = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                FilterButtonsAdapter adapter = (FilterButtonsAdapter) target;
                FilterItem item = (FilterItem) payload;

                // The click reaches the view's filter listener only through the adapter's
                // listener. That listener must be a FilterButtonsCallback whose owner is a
                // FilterButtonsView, and a null at either step silently drops the click.
                FilterButtonsAdapter.ItemClickListener listener = adapter.itemClickListener;
                if (listener != null) {
                    FilterButtonsView filterView = (FilterButtonsView) ((FilterButtonsCallback) listener).owner;
                    FilterButtonsView.OnFilterClickListener filterListener = filterView.filterClickListener;
                    if (filterListener != null) {
                        filterListener.onFilterClick(item, v);
                    }
                }
                break;
            }
            case 1: {
                RelatedStoriesView.StoryClickListener listener = (RelatedStoriesView.StoryClickListener) target;
                Article article = (Article) payload;

                listener.onStoryClick(article, v);
                break;
            }
            default: {
                // The section listener gets only the section, not the clicked view.
                TocAdapter.OnSectionClickListener listener = (TocAdapter.OnSectionClickListener) target;
                SectionRange section = (SectionRange) payload;
                listener.onSectionClick(section);
                break;
            }
        }
    }
}
