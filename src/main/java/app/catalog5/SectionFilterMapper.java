/*
 * Last step of the CatalogLoader chain. From a service's subscription list, it builds an All-mode
 * NewspaperFilter limited to that list and service. The filter is sorted as the pub-hub Categories
 * section says, and the matching catalog is loaded from the owner's repository.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.Type;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.core.ResultDispatcher;
import app.database2.IssueRepository;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns the subscription list of one service into a catalog load for that service. An empty list
 * makes no load and emits EmptyList.INSTANCE.
 */
public final class SectionFilterMapper implements io.reactivex.functions.Function {
    public final Service service;
    public final CatalogLoader owner;

    public SectionFilterMapper(Service service, CatalogLoader catalogLoader) {
        this.service = service;
        this.owner = catalogLoader;
    }

    @Override
    public final Object apply(Object obj) {
        Object result;
        Service service = this.service;
        CatalogLoader owner = this.owner;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(service, "$service");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(list, "list");
        // An empty list emits EmptyList, which is not CatalogLoader's sentinel list, so
        // CatalogResultConsumer2 stores it as a success with no items.
        if (!list.isEmpty()) {
            NewspaperFilter.SortType sortType;
            Sort sort;
            NewspaperFilter.FilterMode filterMode = NewspaperFilter.FilterMode.All;
            // Takes the first configuration section whose type is Categories; later sections of
            // that type are ignored.
            Iterator it = PubHubConfiguration.Companion.getPubHubConfiguration().getItems().iterator();
            Object found = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (kotlin.collections.CollectionsKt.listOf(Type.Categories).contains(((Section) next).getType())) {
                    found = next;
                    break;
                }
            }
            Section section = (Section) found;
            // Rate is the fallback when there is no Categories section, when it has no sort, or
            // when its sort has no filter equivalent.
            if (section == null || (sort = section.getSort()) == null
                    || (sortType = PubHubConfigurationKt.toNewspaperFilterSortType(sort)) == null) {
                sortType = NewspaperFilter.SortType.Rate;
            }
            // The filter is limited to the subscribed list and to this one service.
            NewspaperFilter newspaperFilter = new NewspaperFilter(filterMode, "", sortType, null, null, false, false, list, Collections.singletonList(service), -167772168);
            // catalogSource is resolved lazily on first use and cast to IssueRepository.
            io.reactivex.Single catalog = ((IssueRepository) owner.catalogSource.getValue()).loadCatalog(newspaperFilter);
            // Each loaded catalog is mapped with app.core.ResultDispatcher, not the class of the
            // same name in this package.
            result = new io.reactivex.internal.operators.single.SingleMap<>(catalog, new ResultDispatcher(newspaperFilter, 4));
        } else {
            result = io.reactivex.Single.just(kotlin.collections.EmptyList.INSTANCE);
        }
        return result;
    }
}
