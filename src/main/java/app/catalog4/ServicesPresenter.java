/*
 * Holds at most one attached View and forwards default-service changes to it. Before attachView or
 * after detachView, a change is dropped, not queued.
 */
package app.catalog4;

import com.evsanor.pressreader.android.core.Service;

/** Passes changes of the default service on to the view showing the services. */
public final class ServicesPresenter {

    /** The screen that shows the services. */
    public interface View {
        void showDefaultService(Service service);
    }

    private View view;

    public final void attachView(View view) {
        this.view = view;
    }

    public final void detachView() {
        this.view = null;
    }

    public final void onDefaultServiceChanged(Service service) {
        // The field is read once into a local, so the null check and the call use the same view
        // even if detachView runs in between.
        View current = view;
        if (current != null) {
            current.showDefaultService(service);
        }
    }
}
