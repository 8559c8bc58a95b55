/*
 * An RxJava Action whose kind chooses between two jobs. Kind 0 announces settings and stores the
 * promo consent for an account screen. Any other kind fills a bundle view model's header image URL
 * for the current service.
 */
package app.ui;

import com.evsanor.pressreader.android.core.Service;

import app.catalog4.BundleViewModel;
import app.bus.EventBus;
import app.service2.CdnUrls;
import app.di3.AppComponent;
import events.ServiceSettingsChangedEvent;

public final class TaskRunnable implements io.reactivex.functions.Action {

    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    AccountDetailsFragment fragment = (AccountDetailsFragment) target;
                    EventBus.DEFAULT.post(new ServiceSettingsChangedEvent(fragment.service));
                    // Same order as DispatchRunnable kind 0: the settings event is posted first,
                    // then the promo key is set from offersConsent.
                    AppComponent.get().notificationSettings.setEnabled("promo", fragment.offersConsent);
                    return;
                }
            default:
                {
                    BundleViewModel viewModel = (BundleViewModel) target;
                    Service service = AppComponent.get().getServiceManager().getCurrentService();
                    if (service != null) {
                        // blockingGet waits for the URL on the calling thread, and postValue
                        // allows setting it from a background thread. Nothing is posted when there
                        // is no current service.
                        String url = CdnUrls.forService(service).blockingGet();
                        viewModel.headerImageUrl.postValue(url);
                    }
                    return;
                }
        }
    }
}
