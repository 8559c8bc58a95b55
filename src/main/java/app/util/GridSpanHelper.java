/*
 * Bundles unrelated stateless helpers: view model coroutine scopes, all-fade fragment animations,
 * grid span lookups and thumbnail option binding. Each call builds or applies its result directly.
 * Several names are alternatives that delegate to one implementation, so changes go to configure
 * and createSpanSizeLookup.
 */
package app.util;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine scope of a view model, cancelled when the model is cleared; the transitions of
 * fragments opened over others; and the span sizes of grid lists.
 */
public class GridSpanHelper {

    public GridSpanHelper() {
    }

    public static CoroutineScope getViewModelScope(ViewModel viewModel) {
        // getViewModelScope and scopeOf return the same scope for a given view model.
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static CoroutineScope scopeOf(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** Fades a fragment opened over the newspaper view in and out, also when popped. */
    public static void configure(FragmentTransaction transaction) {
        // Enter, exit, pop enter and pop exit all fade, so pushing and popping look the same.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * setupTransaction and applyAddAnimations both just call configure.
     */
    public static void setupTransaction(FragmentTransaction transaction) {
        configure(transaction);
    }

    /** Fades a fragment added over the current one in, and out again when it is popped. */
    public static void applyAddAnimations(FragmentTransaction transaction) {
        configure(transaction);
    }

    /**
     * Span sizes of a list laid out on a grid of spanCount columns: as a grid each item takes one
     * column, otherwise each item takes the whole row.
     */
    public static GridLayoutManager.SpanSizeLookup createSpanSizeLookup(boolean grid, RecyclerView.Adapter<?> adapter, int spanCount) {
        // The lookup captures grid and spanCount when it is created, so switching between grid and
        // list needs a new lookup.
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position and adapter are not read. With spanCount 3, a grid item takes 1 span
                // (three per row) and a list item takes all 3 (one per row).
                return grid ? 1 : spanCount;
            }
        };
    }

    public static GridLayoutManager.SpanSizeLookup createSpanLookup(boolean grid, RecyclerView.Adapter<?> adapter, int spanCount) {
        return createSpanSizeLookup(grid, adapter, spanCount);
    }

    public static GridLayoutManager.SpanSizeLookup spanSizeLookup(boolean grid, RecyclerView.Adapter<?> adapter, int spanCount) {
        return createSpanSizeLookup(grid, adapter, spanCount);
    }

    /** Shows on a thumbnail the parts the hub item asks for: the title and the download button. */
    public static void bindShowOptions(com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView view,
                                       com.evsanor.pressreader.android.publications.model.HubItem.Newspaper item) {
        // Copies the two display flags from the item onto the view unchanged.
        view.setShowTitle(item.getShowTitle());
        view.setShowDownload(item.getShowDownload());
    }
}
