package app.publications.hub;

import com.evsanor.pressreader.android.view.CalendarView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable chosen by type: 0 reloads the hub view model, and any other value refreshes the
 * calendar view held in target.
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
