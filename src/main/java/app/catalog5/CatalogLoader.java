package app.catalog5;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.catalog3.Publication;
import app.core.Result;
import app.errors.CatalogErrorConsumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads the publication list for one service and keeps it in newspapers.
 */
public final class CatalogLoader {

    public final ap.a_2 subscriptions = new ap.a_2();
    public final yp.k_2 catalogSource = (yp.k_2) yp.e.a(CatalogServiceSupplier.INSTANCE);
    public Result<List<Publication>> newspapers = new Result.Loading<>();
    public boolean loading;

    public CatalogLoader() {
    }

    public final Result<List<Publication>> loadNewspapers(Function1<? super Result<List<Publication>>, Unit> loadCallback) {

        // While newspapers is Data, only loading is set. CatalogResultConsumer2 clears the flag
        // and calls this again once the running load delivers.
        if (this.newspapers instanceof Result.Data) {
            this.loading = true;
        } else {
            // A load starts only from Loading and only with a service. Otherwise the current value
            // is returned unchanged.
            if (this.newspapers instanceof Result.Loading) {
                Service service = com.bumptech.glide.manager.f_2.a();
                Service serviceValue = service;
                if (serviceValue != null) {
                    // The previous state is kept so CatalogResultConsumer2 can restore it when the
                    // catalog is empty.
                    Result resource = this.newspapers;
                    this.newspapers = Result.toPending(resource, null, false, 3, null);
                    ArrayList catalog = new ArrayList();

                    yo.u_2 single = new lp.l_2<>(new lp.n_2<>(new ServiceFetchCallable(service)),
                            new CatalogLoadMapper(catalog, service, this))
                            .F(up.a_2.b)
                            .u(zo.a_2.a());
                    fp.g_2 observer = new fp.g_2<>(new CatalogResultConsumer2(catalog, this, resource, loadCallback),
                            new CatalogErrorConsumer(this, loadCallback, 1));
                    single.c(observer);
                    this.subscriptions.b(observer);
                }
            }
        }
        return this.newspapers;
    }
}
