/*
 * Reacts to each account-service update by scheduling a debounced hotspot reload. The delivered
 * service list is ignored, and nothing is queued while no one observes the status.
 */
package app.hotspot;

import app.core.ServiceReachability;

import java.util.List;

public final class ScanResultCallback implements ServiceReachability.ServiceListener {
    public final HotspotManager owner;

    public ScanResultCallback(HotspotManager hotspotManager) {
        this.owner = hotspotManager;
    }

    @Override
    public final void accept(List<? extends com.evsanor.pressreader.android.core.Service> obj) {
        HotspotManager hotspotManager = this.owner;
        List list = (List) obj;
        hotspotManager.scheduleReload();
    }
}
