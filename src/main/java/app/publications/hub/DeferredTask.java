package app.publications.hub;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.CalendarView;

import app.di3.AppComponent;
import app.service2.CdnUrls;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable chosen by type: 0 reloads the hub view model, 2 resolves the thumbnail base URL of the
 * search view model, and any other value refreshes the calendar view held in target.
 */
public final class DeferredTask implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    PublicationsHubViewModel viewModel = (PublicationsHubViewModel) this.target;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    viewModel.reload();
                    return;
                }
            case 2:
                {
                    // Blocks until the URL arrives, so this type must run off the main thread.
                    SearchViewModel searchViewModel = (SearchViewModel) this.target;
                    Service service = AppComponent.get().serviceManager().currentService();
                    if (service != null) {
                        // The search screens build publication thumbnails on this base URL.
                        searchViewModel.lastBookQuery = CdnUrls.getThumbnailUrl(service).blockingGet();
                    }
                    return;
                }
            default:
                {
                    CalendarView calendarView = (CalendarView) this.target;
                    // The value is read and discarded.
                    int defaultValue = CalendarView.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(calendarView, "this$0");
                    calendarView.update();
                    return;
                }
        }
    }

    public DeferredTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
