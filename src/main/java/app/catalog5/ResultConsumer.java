/*
 * RxJava consumer with two jobs chosen by kind. Kind 0 marks a publications search as failed while
 * it is still the current one, and any other kind toggles an article's collection membership.
 * Target and argument are cast per kind, so the constructor call must pass matching types.
 */
package app.catalog5;

import app.catalog.Article;
import app.core.Result;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import java.util.HashSet;
import java.util.UUID;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ResultConsumer(final Object target, final Object argument, final int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(final Object p) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                final PublicationsSearchViewModel publicationsSearchViewModel = (PublicationsSearchViewModel) this.target;
                final Result.Data requestState = (Result.Data) this.argument;
                // If searchResults no longer equals the request state, a newer search has taken
                // over and the failure is dropped. A null value stays null.
                if (Intrinsics.areEqual(publicationsSearchViewModel.searchResults.getValue(), requestState)) {
                    final MutableLiveData liveData = publicationsSearchViewModel.searchResults;
                    final Result result = (Result) liveData.getValue();
                    liveData.setValue(result != null ? Result.toErrorWithDefaults$default(result, "", true, null, false, 12, null) : null);
                }
                return;
            }
            default: {
                final Article article = (Article) this.target;
                final Collection collection = (Collection) this.argument;
                final HashSet collections = article.collections;

                // An article in any collection leaves all of them and loses its change id. An
                // article in none joins the given collection with a new random change id. Example:
                // collections {x} with collection y gives an empty set, not {y}.
                if (!collections.isEmpty()) {
                    article.collections.clear();
                    article.collectionChangeId = null;
                } else {
                    article.collections.add(collection.id);
                    article.collectionChangeId = UUID.randomUUID().toString();
                }
                return;
            }
        }
    }
}
