/*
 * Rx Action that picks its work by taskId and casts target to match, so a target of the wrong type
 * fails with ClassCastException. Task 0 reads a JSON string stored under key data in the
 * NightEditionStorage preferences, parses it with Moshi into a list and hands that list to a
 * LoadedEditionsHandler for the PublicationStore. Any other id reruns the SearchViewModel2 search
 * with the current query of the books search filter.
 */
package app.catalog3;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import app.publications.hub.SearchViewModel2;
import com.squareup.moshi.Moshi;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

public final class Task implements Action {

    public final int taskId;
    public final Object target;

    public Task(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() throws IOException {
        switch (this.taskId) {
            case 0:
                PublicationStore publicationStore = (PublicationStore) this.target;
                Intrinsics.checkNotNullParameter(publicationStore, "this$0");
                CatalogStorage catalogStorage = publicationStore.storage;
                LoadedEditionsHandler handler = new LoadedEditionsHandler(publicationStore);
                Objects.requireNonNull(catalogStorage);
                String string = catalogStorage.context.getSharedPreferences("NightEditionStorage", Context.MODE_PRIVATE).getString("data", null);
                // A missing preference, or JSON that parses to null, ends the task quietly without
                // calling the handler. Parse errors propagate out of run.
                if (string != null) {
                    Moshi.Builder builder = new Moshi.Builder();
                    List list = (List) builder.build().adapter(catalogStorage.serializer).fromJson(string);
                    if (list != null) {
                        handler.invoke(list);
                        return;
                    }
                    return;
                }
                return;
            default:
                SearchViewModel2 searchViewModel2 = (SearchViewModel2) this.target;
                Intrinsics.checkNotNullParameter(searchViewModel2, "this$0");
                searchViewModel2.search(searchViewModel2.booksSearchCall.filter.query);
                return;
        }
    }
}
