/*
 * Second step of a NewspaperFilterCache.getCatalog load: given whether the service's local catalog
 * is empty, it either re-emits the caller's sentinel list or loads the catalog for the filter and
 * maps it with FilteredListMapper.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.database2.IssueRepository;
import kotlin.jvm.internal.Intrinsics;

public final class FilterCatalogMapper implements io.reactivex.functions.Function {
    /**
     * Shared by identity with the success consumer, so a skipped load can be told apart from a
     * real one by this reference.
     */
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
        io.reactivex.Single single;
        List emptyCatalogResponse = this.emptyCatalogResponse;
        NewspaperFilterCache owner = this.owner;
        NewspaperFilter filter = this.filter;
        Boolean isEmpty = (Boolean) obj;
        Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(filter, "$filter");
        Intrinsics.checkNotNullParameter(isEmpty, "it");
        if (isEmpty.booleanValue()) {
            single = io.reactivex.Single.just(emptyCatalogResponse);
        } else {
            // The repository comes from the owner's lazy catalogSource, which is created on first
            // use.
            io.reactivex.Single catalog = ((IssueRepository) owner.catalogSource.getValue()).loadCatalog(filter);
            single = new io.reactivex.internal.operators.single.SingleMap<>(catalog, new FilteredListMapper(filter));
        }
        return single;
    }
}
