/*
 * Runs background work chosen by kind: 0 calls HotspotManager.fetchHotspotStatus, and any other
 * value calls SyncController.sync. The target must match the kind, or the cast throws
 * ClassCastException.
 */
package app.hotspot;

import nn.SyncController;

import io.reactivex.functions.Action;

public final class RunnableTask implements Action {
    public final int kind;
    public final Object target;

    public RunnableTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((HotspotManager) this.target).fetchHotspotStatus();
                return;
            default:
                ((SyncController) this.target).sync();
                return;
        }
    }
}
