/*
 * RxJava consumer whose job is picked by kind. Kind 0 handles a load error of FeaturedRepository,
 * and any other kind marks a featured search as failed while it is still the current one. The
 * owner and the second argument are cast per kind, so each constructor call must pass the matching
 * types.
 */
package app.catalog5;

import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import app.core.Result;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class FeaturedContentConsumer implements Consumer {
    public final int kind;
    public final Object owner;
    public final Object callbackOrState;

    public FeaturedContentConsumer(final Object owner, final Object callbackOrState, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callbackOrState = callbackOrState;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.kind) {
            // The throwable's message, or an empty string when it has none, turns the current
            // featured state into an error. The new state is stored in the repository before the
            // same value is handed to the callback.
            case 0: {
                final FeaturedRepository featuredRepository = (FeaturedRepository) this.owner;
                final Function1 function1 = (Function1) this.callbackOrState;
                final Throwable t = (Throwable) p;
                final Result<List<FeaturedContent>> featuredState = featuredRepository.featuredState;
                final String message = t.getMessage();
                function1.invoke(featuredRepository.featuredState = Result.toErrorWithDefaults$default(featuredState, message == null ? "" : message, false, null, false, 12, null));
                return;
            }
            default: {
                final FeaturedSearchViewModel featuredSearchViewModel = (FeaturedSearchViewModel) this.owner;
                final Result.Data data = (Result.Data) this.callbackOrState;
                // The stored request state is compared with what the LiveData holds now. If a
                // newer search has replaced it, this stale failure changes nothing.
                if (Intrinsics.areEqual(featuredSearchViewModel.searchResults.getValue(), data)) {
                    final MutableLiveData liveData = featuredSearchViewModel.searchResults;
                    final Result result = (Result) liveData.getValue();
                    // A null LiveData value stays null.
                    liveData.setValue(result != null ? Result.toErrorWithDefaults$default(result, "", true, null, false, 12, null) : null);
                }
                return;
            }
        }
    }
}
