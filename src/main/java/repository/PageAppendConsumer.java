/*
 * Takes one loaded page of interests and merges it, through the interests manager, into a copy of
 * the earlier list. It then publishes the result to the view model's section results as a Success.
 */
package repository;

import app.books.InterestsManager;
import app.core.Result;
import app.publication.Interest;
import app.publications.hub.SearchViewModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Appends a loaded page of sections to those already shown, skipping ones already there; the
 * result is marked as having more while the page was full.
 */
public final class PageAppendConsumer implements Consumer<List<Interest>> {
    public final List<Interest> previous;
    public final InterestsManager manager;
    public final SearchViewModel viewModel;
    public final int kind;

    public PageAppendConsumer(List<Interest> previous, InterestsManager manager, SearchViewModel viewModel, int kind) {
        this.previous = previous;
        this.manager = manager;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void accept(List<Interest> page) {
        // Copying leaves the earlier list untouched; a null earlier list starts the merge from
        // empty.
        List<Interest> all = previous != null ? new ArrayList<>(previous) : new ArrayList<>();
        manager.addNewInterests(all, page);
        // The more flag compares the size of the raw page, not the number of entries added: with
        // pageSize 20, a page of 20 reports more and a page of 19 reports the end.
        viewModel.sectionResults.setValue(new Result.Success<>(all, page.size() >= manager.pageSize));
    }
}
