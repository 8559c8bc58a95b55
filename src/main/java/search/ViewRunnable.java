/*
 * A deferred UI task whose integer action picks the work. It either refreshes a search
 * autocomplete field, or finishes an order image view by requesting layout, showing its overlay
 * and notifying its listener. The target must match the action, since each branch casts it.
 */
package search;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchAutoComplete;
import com.evsanor.pressreader.android.view.OrderImageView;

import app.navigation.PageNavigator;

public final class ViewRunnable implements Runnable {

    public final int action;
    public final View target;

    public ViewRunnable(View target, int action) {
        this.action = action;
        this.target = target;
    }


    @Override
    public final void run() {
        // Action 0 targets a search field, any other action an order image.
        switch (this.action) {
            case 0:
                SearchAutoComplete.refresh((SearchAutoComplete) this.target);
                return;

            case 1:
            default:
                OrderImageView originator = (OrderImageView) this.target;
                // Nothing is done once the host activity is finishing, so a late run does not
                // touch a view that is being torn down.
                if (!PageNavigator.findActivity(originator.getContext()).isFinishing()) {
                    originator.requestLayout();
                    View view = originator.overlayView;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    OrderImageView.Listener listener = originator.listener;
                    if (listener != null) {
                        // The listener is told last, after layout has been requested and the
                        // overlay is visible.
                        listener.onReady(originator);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
