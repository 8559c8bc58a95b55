package app.issues;

import app.catalog3.Publication;
import app.core.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FilterIssuesFunction extends Lambda implements Function1 {
    public final IssueIdsLoader loader;
    public final Function1<Resource<List<? extends Publication>>, Unit> completion;
    public final List<String> cids;

    public FilterIssuesFunction(IssueIdsLoader loader, Function1<? super Resource<List<Publication>>, Unit> completion, List<String> cids) {
        super(1);
        this.loader = loader;
        this.completion = (Function1<Resource<List<? extends Publication>>, Unit>) (Function1) completion;
        this.cids = cids;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource, "resource");
        // Publications are kept only if their cid is in the requested list, so unrelated results
        // are dropped.
        Iterable publications = (List) resource.getData();
        ArrayList list;
        if (publications != null) {
            List<String> wantedCids = this.cids;
            list = new ArrayList<>();
            for (Object item : publications) {
                if (wantedCids.contains(((Publication) item).cid)) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        IssueIdsLoader loader = this.loader;
        // Missing data becomes an error with an empty message; otherwise the filtered list is
        // stored as a success, even when it is empty.
        Resource result = list == null ? new Resource.Error<>("", false, null, 12) : new Resource.Success<>(list, false);
        Objects.requireNonNull(loader);
        // The result is stored on the loader before completion runs, so callers can also read it
        // from loader.issues.
        loader.issues = result;
        this.completion.invoke(this.loader.issues);
        return Unit.INSTANCE;
    }
}
