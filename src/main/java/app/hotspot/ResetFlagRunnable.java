/*
 * Completion action for a hotspot fetch. It clears HotspotManager.requesting, so scheduleRefresh
 * accepts the next request; target must be a HotspotManager.
 */
package app.hotspot;

import io.reactivex.functions.Action;

public final class ResetFlagRunnable implements Action {
    public final Object target;

    public ResetFlagRunnable(Object obj) {
        this.target = obj;
    }

    @Override
    public final void run() {
        ((HotspotManager) this.target).requesting = false;
    }
}
