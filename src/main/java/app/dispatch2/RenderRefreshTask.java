/*
 * Rx Action with two uses chosen by kind. Kind 0 recycles a newspaper render view's display box
 * and schedules a redraw. Any other kind reruns a search from the view model's current filter. The
 * target must be of the type its kind expects.
 */
package app.dispatch2;

public final class RenderRefreshTask implements io.reactivex.functions.Action {
    public final int kind;
    public final java.lang.Object target;
    public RenderRefreshTask(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                var newspaperView = (com.evsanor.pressreader.android.NewspaperView) target;
                var renderView = newspaperView.renderView;
                // If there is no render view, there is nothing to recycle or redraw.
                if (renderView != null) {
                    renderView.getDisplayBox().recycle();
                    // postInvalidate can be called from any thread, unlike invalidate, which must
                    // run on the UI thread.
                    newspaperView.renderView.postInvalidate();
                }
                return;
            default:
                var viewModel = (app.welsavan.SearchViewModel) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                var filterOfLastCall = viewModel.buildFilter();
                String query = filterOfLastCall.query;
                boolean isEmpty = true;
                // A null or empty query skips the search; a query of "" leaves isEmpty true and
                // the repository is not called.
                if (query != null && query.length() != 0) {
                    isEmpty = false;
                }
                if (!isEmpty) {
                    viewModel.searchRepository.search(query);
                }
                return;
        }
    }
}
