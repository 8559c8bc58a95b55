/*
 * ViewBinding holder for two SwipeRefreshLayoutEx views; the primary one is reported as the root,
 * and the secondary one is only kept as a field for callers.
 */
package app.refresh;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx;

public final class SwipeRefreshHolder implements ViewBinding {

    public final SwipeRefreshLayoutEx primaryRefreshLayout;
    public final SwipeRefreshLayoutEx secondaryRefreshLayout;

    public SwipeRefreshHolder(SwipeRefreshLayoutEx primaryRefreshLayout, SwipeRefreshLayoutEx secondaryRefreshLayout){
        this.primaryRefreshLayout = primaryRefreshLayout;
        this.secondaryRefreshLayout = secondaryRefreshLayout;
    }

    @Override
    public final View getRoot() {
        // The secondary layout is never the root.
        return primaryRefreshLayout;
    }
}
