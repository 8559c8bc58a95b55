/*
 * A Runnable so it can be posted or passed as a completion callback; run only clears the
 * SwipeRefreshLayout's refreshing flag and touches nothing else.
 */
package app.homefeed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Runs once a pulled refresh of the home feed has loaded: the refresh spinner stops.
 */
public final class RefreshDoneTask implements Runnable {
    public final SwipeRefreshLayout refreshLayout;

    public RefreshDoneTask(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        refreshLayout.setRefreshing(false);
    }
}
