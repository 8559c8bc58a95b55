/*
 * RxJava Action whose run step is chosen by kind, and owner must be the matching type: 0 a Main, 1
 * a SearchViewModel, any other value a PublicationsHubViewModel. A mismatched pair fails with a
 * ClassCastException when run is called.
 */
package splash;

import app.di3.AppComponent;
import app.publications.hub.PublicationsHubViewModel;
import app.welsavan.SearchViewModel;
import app.service2.CdnUrls;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements io.reactivex.functions.Action {
    public final int kind;
    public final Object owner;

    public DeferredAction(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Main main = (Main) this.owner;
                int noRequestCode = Main.NO_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(main, "this$0");
                // A finishing activity skips the check. Otherwise the splash model starts the
                // onboarding check and routes its result through LoginResultHandler.
                if (!main.isFinishing()) {
                    SplashViewModel splashViewModel = main.viewModel;
                    if (splashViewModel != null) {
                        splashViewModel.checkAuthorization(new LoginResultHandler(splashViewModel));
                        return;
                    } else {
                        // Thrown when Main's viewModel was never assigned, so the throw null after
                        // it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    return;
                }
            case 1:
                SearchViewModel searchViewModel = (SearchViewModel) this.owner;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                Service selectedService = AppComponent.getInstance().getSearch().getSelectedService();
                if (selectedService != null) {
                    // blockingGet waits on the current thread for the thumbnail URL, which is
                    // stored as the search query. With no selected service nothing changes.
                    Object thumbnailUrl = CdnUrls.getThumbnailUrl(selectedService).blockingGet();
                    Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "getThumbnailUrl(service).blockingGet()");
                    searchViewModel.query = (String) thumbnailUrl;
                    String imageUrl = CdnUrls.imageUrls(selectedService).blockingGet();
                    return;
                }
                return;
            default:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.owner;
                Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
                // Reached for every kind other than 0 and 1.
                publicationsHubViewModel.buildSections();
                return;
        }
    }
}
