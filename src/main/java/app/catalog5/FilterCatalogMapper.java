package app.catalog5;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.database2.IssueRepository;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns the empty-catalog flag for one filter into the load for that filter. When the flag is
 * true, no load is made and the given emptyCatalogResponse instance itself is emitted. A consumer
 * can then tell that case apart from a loaded empty list by reference.
 */
public final class FilterCatalogMapper implements bp.h_2 {
    public final List emptyCatalogResponse;
    public final NewspaperFilterCache owner;
    public final NewspaperFilter filter;

    public FilterCatalogMapper(List emptyCatalogResponse, NewspaperFilterCache newspaperFilterCache, NewspaperFilter newspaperFilter) {
        this.emptyCatalogResponse = emptyCatalogResponse;
        this.owner = newspaperFilterCache;
        this.filter = newspaperFilter;
    }

    @Override
    public final Object apply(Object obj) {
        yo.u_2 single;
        List emptyCatalogResponse = this.emptyCatalogResponse;
        NewspaperFilterCache owner = this.owner;
        NewspaperFilter filter = this.filter;
        Boolean isEmpty = (Boolean) obj;
        Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(filter, "$filter");
        Intrinsics.checkNotNullParameter(isEmpty, "it");
        if (isEmpty.booleanValue()) {
            single = yo.u_2.s(emptyCatalogResponse);
        } else {
            yo.u_2 catalog = ((IssueRepository) owner.catalogSource.getValue()).loadCatalog(filter);
            single = new lp.q_2<>(catalog, new CatalogLoadMapper2(filter));
        }
        return single;
    }
}
