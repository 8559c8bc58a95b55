/*
 * ViewBinding holder that pairs a CoordinatorLayout root with the SwipeRefreshHolder for its
 * refresh layouts; getRoot returns the coordinator passed as the first argument.
 */
package app.refresh;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class CoordinatorLayoutHolder implements ViewBinding {

    public final SwipeRefreshHolder swipeHolder;
    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorLayoutHolder(CoordinatorLayout coordinatorLayout,
                                   SwipeRefreshHolder swipeHolder,
                                   CoordinatorLayout layout){
        this.swipeHolder = swipeHolder;
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public final View getRoot() {
        // The first constructor argument is the root.
        return coordinatorLayout;
    }
}
