/*
 * Receives the cid list and turns it into publications. An empty list finishes at once with an
 * empty Success. Otherwise issuesResource is set back to Loading and the loader's cache runs a
 * filtered newspaper load, whose result FilterIssuesFunction passes to the completion.
 */
package app.issues;

import app.catalog3.NewspaperFilters;
import app.core.Result;

import io.reactivex.functions.Consumer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceIssuesCallback implements Consumer {
    public final IssueIdsLoader loader;
    public final Function1 completion;
    public final Service service;

    public ServiceIssuesCallback(IssueIdsLoader loader, Function1 completion, Service service) {
        this.loader = loader;
        this.completion = completion;
        this.service = service;
    }

    @Override
    public final void accept(Object obj) {
        IssueIdsLoader loader = this.loader;
        Function1 completion = this.completion;
        Service service = this.service;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter(completion, "$completion");
        Intrinsics.checkNotNullParameter(service, "$service");
        // No request is made for zero cids; the completion still gets a Success, which is stored
        // on the loader first.
        if (list.isEmpty()) {
            completion.invoke(loader.issuesResource = new Result.Success<>(EmptyList.INSTANCE, false));
            return;
        }
        // Marks the load as running, so readers of issuesResource do not see an older result
        // during it.
        loader.issuesResource = new Result.Loading<>(null, 3);
        NewspaperFilter filter = NewspaperFilters.create();
        filter.setService(service);
        // The same list goes to the filter and to FilterIssuesFunction, which filters by it again.
        filter.cids = list;
        loader.cache.load(filter, new FilterIssuesFunction(loader, completion, list));
    }
}
