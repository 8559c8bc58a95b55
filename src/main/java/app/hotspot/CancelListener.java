/*
 * Hands a dialog cancel, such as a back press or an outside tap, to
 * HotspotManager.runPendingAction, so an action deferred behind the location prompt still runs.
 */
package app.hotspot;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final HotspotManager owner;

    public CancelListener(HotspotManager hotspotManager) {
        this.owner = hotspotManager;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.runPendingAction();
    }
}
