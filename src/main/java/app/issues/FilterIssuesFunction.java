/*
 * Runs as the callback of a newspaper load. It keeps only the publications whose cid is in the
 * requested list and wraps them in a Success, or builds an Error when the loaded data is null. It
 * stores that result on the loader and then hands it to the completion function.
 * ServiceIssuesCallback builds it with the same cid list it put in the filter, so the loop checks
 * the cids again locally.
 */
package app.issues;

import app.catalog3.Publication;
import app.core.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FilterIssuesFunction extends Lambda implements Function1 {
    public final IssueIdsLoader loader;
    public final Function1<? super Result<List<Publication>>, Unit> completion;
    /**
     * Cids to keep; a publication whose cid is absent is dropped, and a duplicate in this list
     * does not duplicate output, since the loop walks the publications rather than the cids.
     */
    public final List<String> cids;

    public FilterIssuesFunction(IssueIdsLoader loader, Function1<? super Result<List<Publication>>, Unit> completion, List<String> cids) {
        super(1);
        this.loader = loader;
        this.completion = completion;
        this.cids = cids;
    }

    @Override
    public final Object invoke(Object obj) {
        Result resource = (Result) obj;
        Intrinsics.checkNotNullParameter(resource, "resource");
        // Null data leads to an Error result below, while an empty list gives an empty Success.
        Iterable publications = (List) resource.getData();
        ArrayList list;
        if (publications != null) {
            List<String> wantedCids = this.cids;
            list = new ArrayList<>();
            for (Object item : publications) {
                // Keeps the loaded order: publications with cids A, B, C and a wanted list [C, A]
                // yield [A, C]. contains is a linear scan, so the cost grows with both list sizes.
                if (wantedCids.contains(((Publication) item).cid)) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        IssueIdsLoader loader = this.loader;
        // The Error branch is taken only when the data was null.
        Result result = list == null ? new Result.Error<>("", false) : new Result.Success<>(list, false);
        Objects.requireNonNull(loader);
        // The result is stored on the loader before completion runs, so callers can also read it
        // from loader.issuesResource.
        loader.issuesResource = result;
        this.completion.invoke(this.loader.issuesResource);
        return Unit.INSTANCE;
    }
}
