/*
 * Base of the tap handlers for publication items. It fixes, at construction, the summary, sizes,
 * display flags and filter mode that a subclass reads when onClick runs. All fields are final, so
 * an action reflects the item as it was when built, and a changed item needs a new action.
 */
package nj;

import android.content.Context;
import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.issue.NewspaperSummary;
import io.reactivex.disposables.CompositeDisposable;

/**
 * What a publication thumbnail or list item does when tapped, with the summary and cell size it
 * shows; each subclass decides the tap.
 */
public abstract class BaseAction {
    public final NewspaperSummary newspaperSummary;
    /**
     * Supplied by the caller, who owns disposing of it; disposing of it also disposes of anything
     * added to it.
     */
    public final CompositeDisposable subscription;
    public final String baseEdition;
    public final int itemWidth;
    public final int cellHeight;
    public final boolean showFirstIssueDate;
    public final boolean compact;
    public final boolean linkedService;
    public final NewspaperFilter.FilterMode mode;

    public BaseAction(NewspaperSummary newspaperSummary, CompositeDisposable subscription, String baseEdition,
            int itemWidth, int cellHeight, boolean showFirstIssueDate, boolean compact, boolean linkedService,
            NewspaperFilter.FilterMode mode) {
        this.newspaperSummary = newspaperSummary;
        this.subscription = subscription;
        this.baseEdition = baseEdition;
        this.itemWidth = itemWidth;
        this.cellHeight = cellHeight;
        this.showFirstIssueDate = showFirstIssueDate;
        this.compact = compact;
        this.linkedService = linkedService;
        this.mode = mode;
    }

    public abstract void onClick(Context context, View view, boolean wikiStyle);
}
