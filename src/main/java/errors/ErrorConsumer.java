/*
 * Error consumer that turns a search view model's publications state into an error result, as long
 * as that state is still the one the failed request started from.
 */
package errors;

import androidx.lifecycle.MutableLiveData;

import app.catalog5.SearchViewModel;
import app.core.Result;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a failed search; kind 4 is the article search of a SearchViewModel, whose argument is
 * the loading state the request started from.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final Object target;
    public final Object argument;
    public final int kind;

    public ErrorConsumer(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        // target is always cast to the catalog5 SearchViewModel, whatever kind holds.
        SearchViewModel viewModel = (SearchViewModel) this.target;
        // Only the state this request started from turns into an error, so a newer search keeps
        // its own state.
        if (Intrinsics.areEqual(viewModel.publicationsLiveData.getValue(), this.argument)) {
            // For example, a search starts from state A and a newer search then sets B. When the
            // first search fails, areEqual(B, A) is false and B is left alone. Two nulls also
            // match, and then the value simply stays null.
            MutableLiveData liveData = viewModel.publicationsLiveData;
            Result result = (Result) liveData.getValue();
            liveData.setValue(result != null ? Result.toErrorWithDefaults$default(result, "", true, null, false, 12, null) : null);
        }
    }
}
