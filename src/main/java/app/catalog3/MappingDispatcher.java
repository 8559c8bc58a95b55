/*
 * An RxJava Function whose branch is picked by type and which carries a list alongside an owner.
 * Type 0, built by the two-argument constructor, posts the custom publications it receives as a
 * CustomCatalogLoadedEvent and then emits the catalog list it was given. Type 1 ignores its
 * Boolean and returns a Single that queries the stored SKU list through the billing service. Any
 * other type turns an is-empty Boolean into a Single of a Pair.
 */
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
import app.service2.CdnUrls;
import app.catalog5.CachedNewspapersLoader;
import app.catalog5.PublicationsState;

public final class MappingDispatcher implements io.reactivex.functions.Function {

    public final int type;
    public final Object owner;
    public final List list;

    /**
     * Fixes type 0, and the response becomes the catalog emitted after the event is posted.
     */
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
                Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
                Intrinsics.checkNotNullParameter(publicationsState, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                io.reactivex.Single single2;
                // True emits the stored empty-catalog response paired with an empty string,
                // without running either loader below.
                if (it.booleanValue()) {
                    single2 = io.reactivex.Single.just(new Pair<>(emptyCatalogResponse, ""));
                } else {
                    CachedNewspapersLoader cachedNewspapersLoader = CachedNewspapersLoader.INSTANCE;
                    io.reactivex.Single subscriptions = CdnUrls.thumbnailUrls(publicationsState.getCurrentService());
                    // Otherwise the cached newspapers and the service's thumbnail base URL are zipped
                    // and run on another scheduler.
                    single2 = io.reactivex.Single.zip(new io.reactivex.internal.operators.single.SingleFromCallable<>(cachedNewspapersLoader), subscriptions, (io.reactivex.functions.BiFunction<Object, Object, Pair<Object, Object>>) Pair::new).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                }
                arg = single2;
                break;
            case 1:
                List skuList = this.list;
                BillingService billingService = (BillingService) owner;
                Boolean ready = (Boolean) arg;
                Intrinsics.checkNotNullParameter(skuList, "$skuList");
                Intrinsics.checkNotNullParameter(billingService, "this$0");
                Intrinsics.checkNotNullParameter(ready, "<anonymous parameter 0>");
                // SingleCreate runs SkuQueryHandler once for each subscription.
                arg = new io.reactivex.internal.operators.single.SingleCreate<>(new SkuQueryHandler(skuList, billingService, 0));
                break;
            case 0:
                CatalogUpdater catalogUpdater = (CatalogUpdater) owner;
                List catalog = list;
                List customCatalogPublications = (List) arg;
                Objects.requireNonNull(catalogUpdater);
                // The event reaches PublicationStore's subscriber, which stores the night edition
                // entries, and the catalog then continues downstream unchanged.
                EventBus.DEFAULT.post(new CustomCatalogXmlLoader.CustomCatalogLoadedEvent(catalogUpdater, customCatalogPublications));
                arg = catalog;
                break;
        }
        return arg;
    }

}
