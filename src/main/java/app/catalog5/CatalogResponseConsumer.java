/*
 * Handles the result of a catalog load, which arrives as a pair of categories and a query. It
 * stores either the original categories or the new ones on the shared state holder, then passes
 * them to the completion. If a refresh was requested during the load, it runs one more load with
 * the same completion.
 */
package app.catalog5;

import java.util.List;

import app.core.Result;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

public final class CatalogResponseConsumer implements Consumer {

    public final List emptyCatalogResponse;
    public final PublicationsState holder;
    public final Result originalCategories;
    public final Function1 completion;

    public CatalogResponseConsumer(List emptyCatalogResponse, PublicationsState holder, Result originalCategories, Function1 completion) {
        this.emptyCatalogResponse = emptyCatalogResponse;
        this.holder = holder;
        this.originalCategories = originalCategories;
        this.completion = completion;
    }

    @Override
    public void accept(Object o) {
        List emptyCatalogResponse = this.emptyCatalogResponse;
        PublicationsState holder = this.holder;
        Result originalCategories = this.originalCategories;
        Function1 completion = this.completion;
        Pair data = (Pair) o;
        Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(originalCategories, "$originalCategories");
        Intrinsics.checkNotNullParameter(completion, "$completion");

        Object categories = data.getFirst();
        // This is a reference comparison. Only that exact sentinel list instance restores the
        // original categories; an equal but separate empty list counts as a real result.
        if (categories == emptyCatalogResponse) {
            // The stored query is left unchanged in this branch.
            holder.publications = originalCategories;
        } else {
            // The query is recorded only together with a real result, so it always matches the
            // publications stored next to it.
            holder.query = (String) data.getSecond();
            Intrinsics.checkNotNullExpressionValue(categories, "data.first");
            holder.publications = new Result.Success(categories, false);
        }

        // The completion receives the new publications before any queued reload starts.
        completion.invoke(holder.publications);
        if (holder.pendingRefresh) {
            // The flag is cleared before reloading, so one pending request causes exactly one
            // extra load, whose result goes to the same completion.
            holder.pendingRefresh = false;
            holder.loadPublications(completion);
        }
    }
}
