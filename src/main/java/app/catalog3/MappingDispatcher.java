package app.catalog3;

import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;
import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;

import java.util.List;
import java.util.Objects;

import app.handler.BillingService;
import app.handler.SkuQueryHandler;
import app.bus.EventBus;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import network.SubscriptionRequests;
import app.catalog5.CachedNewspapersLoader;
import app.catalog5.PublicationsState;

/**
 * Shared mapping function; type selects the branch and the classes of owner and arg. Types other
 * than 0 and 1 take the PublicationsState branch.
 */
public final class MappingDispatcher implements bp.h_2 {

    public final int type;
    public final Object owner;
    public final List list;

    public MappingDispatcher(CatalogUpdater catalogUpdater, List response) {
        type = 0;
        owner = catalogUpdater;
        list = response;
    }

    public MappingDispatcher(List list, Object owner, int type) {
        this.type = type;
        this.list = list;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object arg) {
        switch (type) {
            default:
                List emptyCatalogResponse = list;
                PublicationsState publicationsState = (PublicationsState) owner;
                Boolean it = (Boolean) arg;
                Intrinsics.f(emptyCatalogResponse, "$emptyCatalogResponse");
                Intrinsics.f(publicationsState, "this$0");
                Intrinsics.f(it, "it");
                yo.u_2 single2;
                // True short-circuits to the supplied empty catalog paired with an empty string,
                // with no network request.
                if (it.booleanValue()) {
                    single2 = yo.u_2.s(new Pair<>(emptyCatalogResponse, ""));
                } else {
                    CachedNewspapersLoader cachedNewspapersLoader = CachedNewspapersLoader.INSTANCE;
                    yo.u_2 subscriptions = SubscriptionRequests.getSubscriptions(publicationsState.getCurrentService());
                    // Otherwise the cached newspapers and the service's subscriptions are zipped
                    // and run on another scheduler.
                    single2 = yo.u_2.I(new lp.n_2<>(cachedNewspapersLoader), subscriptions, androidx.fragment.app.m_2.a).F(up.a_2.c);
                }
                arg = single2;
                break;
            case 1:
                List skuList = this.list;
                BillingService billingService = (BillingService) owner;
                Boolean ready = (Boolean) arg;
                Intrinsics.f(skuList, "$skuList");
                Intrinsics.f(billingService, "this$0");
                Intrinsics.f(ready, "<anonymous parameter 0>");
                // The ready flag is ignored; the SKU query is deferred until subscription.
                arg = new lp.b_2<>(new SkuQueryHandler(skuList, billingService, 0));
                break;
            case 0:
                CatalogUpdater catalogUpdater = (CatalogUpdater) owner;
                List catalog = list;
                List customCatalogPublications = (List) arg;
                Objects.requireNonNull(catalogUpdater);
                // Posting the event is a side effect; the catalog passes through unchanged.
                EventBus.DEFAULT.post(new CustomCatalogXmlLoader.CustomCatalogLoadedEvent(catalogUpdater, customCatalogPublications));
                arg = catalog;
                break;
        }
        return arg;
    }

}
