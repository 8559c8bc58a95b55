/*
 * Rx success consumer that routes a reply by kind. Only kind 2 is handled, and it writes a search
 * result into a FeaturedSearchViewModel. target and pending are untyped and are cast inside each
 * branch.
 */
package article;

import java.util.Objects;

import app.catalog5.FeaturedSearchViewModel;
import app.core.Result;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

/**
 * Rx success consumer of a search by kind: kind selects the branch, target is the view model and
 * pending the state the request started from.
 */
public final class ResultConsumer implements io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final Object pending;
    public final int kind;

    public ResultConsumer(Object target, Object pending, int kind) {
        this.target = target;
        this.pending = pending;
        this.kind = kind;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 2: {
                // Kind 2 needs target to be a FeaturedSearchViewModel and t to be a
                // PublicationsSearchResult; otherwise a cast throws ClassCastException.
                FeaturedSearchViewModel viewModel = (FeaturedSearchViewModel) this.target;
                // Publishes only if searchResults still holds the state this request started
                // from, so a reply to an older query is dropped.
                if (Objects.equals(viewModel.searchResults.getValue(), this.pending)) {
                    viewModel.searchResults.setValue(new Result.Success<>((PublicationsSearchResult) t, false));
                }
                return;
            }
            default:
                // Any other kind means the consumer was built wrongly, and it fails loudly instead
                // of silently dropping the reply.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
