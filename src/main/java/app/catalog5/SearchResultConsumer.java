/*
 * Success handler of a publications search. It publishes the result as Result.Success, but only
 * while searchResults still holds the request state it was created for.
 */
package app.catalog5;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import app.catalog3.Publication;
import app.core.Result;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class SearchResultConsumer implements Consumer {
    public final PublicationsSearchViewModel viewModel;
    public final Result.Data requestState;
    public final List previousResults;

    public SearchResultConsumer(final PublicationsSearchViewModel viewModel, final Result.Data requestState, final List previousResults) {
        this.viewModel = viewModel;
        this.requestState = requestState;
        this.previousResults = previousResults;
    }

    @Override
    public final void accept(final Object p) {
        final PublicationsSearchResult result = (PublicationsSearchResult) p;
        if (Intrinsics.areEqual(this.viewModel.searchResults.getValue(), this.requestState)) {
            List<Publication> list = (List) result.getNewspapers().getData();
            // hasMore compares the newspaper count now with the earlier list: 36 against 18 gives
            // true, and 18 against 18 gives false. A null list counts as 0.
            boolean hasMore = (list != null ? list.size() : 0) > this.previousResults.size();
            this.viewModel.searchResults.setValue(new Result.Success<>(result, hasMore));
        }
    }
}
