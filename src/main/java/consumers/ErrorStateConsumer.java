/*
 * Error handler for an Rx stream that replaces the repository's publications state with an error
 * state built from the previous state and the throwable's message.
 */
package consumers;

import app.catalog5.FeaturedRepository;
import app.core.Result;

import io.reactivex.functions.Consumer;

/**
 * Turns a failed load of the recommended featured publications into the repository's error state
 * (kind 7, the only kind in use); a null message becomes an empty string.
 */
public final class ErrorStateConsumer implements Consumer<Throwable> {
    public final FeaturedRepository repository;
    public final int kind;

    public ErrorStateConsumer(FeaturedRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable t) {
        // getMessage may return null for many throwables, so the null check below keeps the error
        // state carrying a string.
        String message = t.getMessage();
        repository.publicationsState = Result.toErrorWithDefaults$default(repository.publicationsState,
                message == null ? "" : message, false, null, false, 12, null);
    }
}
