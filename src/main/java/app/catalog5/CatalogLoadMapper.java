package app.catalog5;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.filters.ServiceAddedFilterPredicate;
import app.service2.SubscriptionRepository;
import kotlin.jvm.internal.Intrinsics;

/**
 * Second step of CatalogLoader.loadNewspapers. An empty CatalogCache skips the fetch and emits the
 * emptyCatalogResponse instance, which CatalogResultConsumer2 detects by reference. Otherwise the
 * service's subscriptions are fetched, filtered with ServiceAddedFilterPredicate and loaded
 * through SectionFilterMapper.
 */
public final class CatalogLoadMapper implements bp.h_2 {
    public final List emptyCatalogResponse;
    public final Service service;
    public final CatalogLoader owner;

    public CatalogLoadMapper(List list, Service service, CatalogLoader catalogLoader) {
        this.emptyCatalogResponse = list;
        this.service = service;
        this.owner = catalogLoader;
    }

    @Override
    public final Object apply(Object obj) {
        List emptyCatalogResponse = this.emptyCatalogResponse;
        Service service = this.service;
        CatalogLoader owner = this.owner;
        Boolean isCatalogEmpty = (Boolean) obj;
        Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
        Intrinsics.checkNotNullParameter(service, "$service");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(isCatalogEmpty, "isCatalogEmpty");
        yo.u_2 result;
        if (isCatalogEmpty.booleanValue()) {
            result = yo.u_2.s(emptyCatalogResponse);
        } else {
            yo.u_2 subscriptions = SubscriptionRepository.fetch(service);
            lp.l_2 flatMapped = new lp.l_2<>(subscriptions, new ServiceAddedFilterPredicate(service, 0));
            yo.u_2 y = flatMapped.y();
            yo.u_2 scheduled = y.F(up.a_2.c);
            result = new lp.l_2<>(scheduled, new SectionFilterMapper(service, owner));
        }
        return result;
    }
}
