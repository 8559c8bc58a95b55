/*
 * RxJava Action that prepares a PublicationsHubViewModel for the current search service. It calls
 * CatalogCache.getCatalog for that service, reads the last cid and decides whether date filtering
 * is used. With no current service it changes nothing. loadCache runs it directly on the calling
 * thread.
 */
package app.hub;

import app.di3.AppComponent;

import app.catalog3.CatalogCache;

import app.service2.CdnUrls;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

import app.util.Collections2;

public final class ServiceSetupRunnable implements Action {
    public final Object target;

    public ServiceSetupRunnable(Object obj) {
        target = obj;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) target;
        Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
        Service service = AppComponent.getInstance().getSearch().getCurrentService();
        if (service != null) {
            CatalogCache.getCatalog(service);
            // blockingGet waits on the calling thread until the cid is available.
            publicationsHubViewModel.lastCid = CdnUrls.forService(service).blockingGet();
            // Date filtering is on when the hub is enabled or the service is authorized.
            publicationsHubViewModel.useDateFilter = AppComponent.getInstance().getConfig().hub.enabled
                    || service.isAuthorized();
        }
    }
}
