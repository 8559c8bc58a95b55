/*
 * An Rx error consumer whose kind picks the branch. Only kind 1 is handled: target is a
 * FeaturedSearchViewModel and pending is the Result the search started with. Any other kind throws
 * IllegalStateException.
 */
package app.catalog5;

import java.util.Objects;

import app.core.Result;

/**
 * Rx error consumer of a search by kind: kind selects the branch, target is the view model and
 * pending the state the request started from.
 */
public final class SearchErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final Object target;
    public final Result pending;
    public final int kind;

    public SearchErrorConsumer(Object target, Result pending, int kind) {
        this.target = target;
        this.pending = pending;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        switch (this.kind) {
            case 1: {
                FeaturedSearchViewModel viewModel = (FeaturedSearchViewModel) this.target;
                // An error replaces the results only while they still hold this request's state.
                if (this.pending != null && Objects.equals(viewModel.searchResults.getValue(), this.pending)) {
                    // A null message becomes an empty string, so the error result always carries
                    // text.
                    String message = error.getMessage() != null ? error.getMessage() : "";
                    // The error is built from pending, the same value the check above compared
                    // against.
                    viewModel.searchResults.setValue(Result.toError$default(this.pending, message, true, null, false, 12, null));
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
