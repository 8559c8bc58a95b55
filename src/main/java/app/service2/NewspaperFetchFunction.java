/*
 * An RxJava function that passes each publication it receives to NewspaperSync.toggleNewspaper,
 * together with the service and enabled flag fixed at construction. It returns that call's result
 * unchanged.
 */
package app.service2;

import app.catalog3.Publication;
import app.service.NewspaperSync;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class NewspaperFetchFunction
implements Function {
    public final NewspaperSync newspaperSync;
    public final Service service;
    public final boolean enabled;

    public NewspaperFetchFunction(NewspaperSync newspaperSync, Service service, boolean enabled) {
        this.newspaperSync = newspaperSync;
        this.service = service;
        this.enabled = enabled;
    }

    @Override
    public final Object apply(Object object) {
        NewspaperSync newspaperSync = this.newspaperSync;
        Service service = this.service;
        boolean enabled = this.enabled;
        Publication publication = (Publication)object;
        // A null publication fails here, before toggleNewspaper runs.
        Intrinsics.checkNotNullParameter(newspaperSync, "this$0");
        Intrinsics.checkNotNullParameter(publication, "it");
        return newspaperSync.toggleNewspaper(service, publication, enabled);
    }
}
